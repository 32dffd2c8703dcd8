/*
 * Holds the single, process-wide list of "more" menu entries. Each entry pairs a label with the
 * fully qualified handler class name that HandleMoreAction later creates by reflection. The
 * default entries are built lazily on first access, with some left out for certain channel ids.
 * Callers can append entries or insert them at a position.
 */
package com.daltalin.client.android.adapter.more;

import com.daltalin.client.android.bean.MoreLayoutBean;
import com.daltalin.client.android.config.Globals;

import java.util.ArrayList;
import java.util.List;

public class MoreLayout {

	/**
	 * The private constructor forces access through getInstance.
	 */
	private MoreLayout(){}
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private  static MoreLayout moreLayout = null;  
	
	/**
	 * 更多菜单项列表，每项对应一个action处理类
	 */
	private static List<MoreLayoutBean> list=new ArrayList<MoreLayoutBean>();
	
	/**
	 * Builds the default entries only while the static list is empty, then returns that same live
	 * list, so the first call decides the channel-based items and later calls return earlier
	 * additions too. Unfiltered order: near, game, generate, suggestion, recommendation, help,
	 * check update, about. Each class name must match a handler class exactly, or HandleMoreAction
	 * only logs an error when the item is used.
	 */
	public List<MoreLayoutBean> getMoreLayoutList(){
		String packageName = "com.daltalin.client.android.adapter.more";
		String chlId = Globals.CHLID;
		if(list.isEmpty()){
			MoreLayoutBean nearLayoutBean = new MoreLayoutBean("附近", packageName + ".HandleNearAction");
			list.add(nearLayoutBean);
			
			MoreLayoutBean comLayoutBean = new MoreLayoutBean("游戏", packageName + ".Handle360GameAction");
			list.add(comLayoutBean);
			
			MoreLayoutBean genLayoutBean = new MoreLayoutBean("生成二维码", packageName + ".HandleGenerateAction");
			list.add(genLayoutBean);
			
			MoreLayoutBean callLayoutBean = new MoreLayoutBean("意见反馈", packageName + ".HandleSuggestionAction");
			list.add(callLayoutBean);
			
			//以下渠道不显示精品推荐
			if(!chlId.equals("goapk")  && !chlId.equals("10086")
					&&!chlId.equals("189") && !chlId.equals("at") && !chlId.equals("10010") &&
					!chlId.equals("samsungapps") && !chlId.equals("zhongxing")){
				MoreLayoutBean myLayoutBean = new MoreLayoutBean("精品推荐", packageName + ".HandleMoreCooperationAction");
				list.add(myLayoutBean);
			}
			
			MoreLayoutBean helpLayoutBean = new MoreLayoutBean("帮助", packageName + ".HandleHelpAction");
			list.add(helpLayoutBean);
			// The one channel excluded here also loses the update-check entry.
			if(!chlId.equals("samsungapps")){
				MoreLayoutBean upLayoutBean = new MoreLayoutBean("检查更新", packageName + ".HandleCheckUpdateAction");
				list.add(upLayoutBean);
			}
			
			MoreLayoutBean aboutLayoutBean = new MoreLayoutBean("关于我们", packageName + ".HandleAboutUsAction");
			list.add(aboutLayoutBean);
		}
		return list;
	}
	
	/**
	 * 增加一条更多选择项信息
	 * 
	 * @param bean
	 */
	public void addNewLayout(MoreLayoutBean bean){
		// Builds the defaults first, so an added entry always comes after them and never becomes
		// the only item.
		if(list.isEmpty()){
			getMoreLayoutList();
		}
		list.add(bean);
	}
	
	/**
	 * 增加一条更多选择项信息，已有同名项时不添加
	 * 
	 * @param bean
	 */
	public void addNewLayout(int position , MoreLayoutBean bean){
		// Building the defaults first also keeps position relative to the full default list. For
		// example, with eight defaults, position 0 puts the bean first, and position 8 appends it.
		if(list.isEmpty()){
			getMoreLayoutList();
		}
		boolean flag = false;
		if(list != null){
			if(!list.isEmpty()){
				for(MoreLayoutBean b : list){
					// Duplicates are found by layout name alone, so a second bean with an existing
					// label is dropped silently, even if its class differs.
					if(b.getLayoutName().equals(bean.getLayoutName())){
						flag = true;
					}
				}
			}
		}
		// Position must be between 0 and the current size, or List.add throws
		// IndexOutOfBoundsException.
		if(!flag)list.add(position,bean);
	}
	
	public static MoreLayout getInstance(){
		if(moreLayout == null){
			moreLayout = new MoreLayout();
		}
		return moreLayout;
	}
}
