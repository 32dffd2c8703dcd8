package cn.com.ixritia;

public class StringSearchUtil {

    /**
     * Binary search over an array sorted ascending by compareTo. Returns the matching index, or -1
     * when not found or the array is empty. A null val throws.
     */
    public static int search(String [] array,String val){
        int left,right,middle,compVal;
        left=0;
        right=array.length-1;
        while(left<=right){
            middle=(left+right)/2;
            compVal=val.compareTo(array[middle]);

            //string comparison algorithm
            //0 if both strings are equal
            //negative if first smaller than latter   eg: "abcd" "defg"
            //positive if first larger than latter    eg: "hijk" "abcd"
            if(compVal==0){
                return middle;
            }else if(compVal>0){
                left=middle+1;
            }else{
                right=middle-1;
            }
        }
        return -1;
    }

}
