package cn.com.ixritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {

    private static String urlOf(String xml) throws Exception {
        File file = File.createTempFile("product", ".xml");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file.toURI().toString();
    }

    @Test
    public void leafFieldsAreReadAndShown() throws Exception {
        ProductInfo info = new ProductInfo();
        info.parseProductResult(urlOf("<Product><Name>Tea</Name><Origin>Yunnan</Origin>"
                + "<Company>Leaf Co</Company><Price>12.5</Price><Specification>250g</Specification>"
                + "<Other>x</Other></Product>"));
        assertTrue(info.isProductExists());
        assertEquals("Tea", info.getName());
        assertEquals("Yunnan", info.getOrigin());
        assertEquals("Leaf Co", info.getCompany());
        assertEquals("12.5", info.getPrice());
        assertEquals("250g", info.getSpecification());
        assertEquals("<br/>\u5546\u54c1\u540d\u79f0:Tea<br/>\u5546\u54c1\u4ea7\u5730:Yunnan<br/>"
                + "\u5546\u54c1\u89c4\u683c:250g<br/>\u53c2\u8003\u552e\u4ef7:12.5<br/>", info.getDisplayText());
    }

    @Test
    public void unknownOrMissingProductLeavesFieldsEmpty() throws Exception {
        ProductInfo info = new ProductInfo();
        info.setName("old");
        info.parseProductResult(urlOf("<Product><name>lower case is no field</name></Product>"));
        assertFalse(info.isProductExists());
        assertEquals("", info.getName());

        info.parseProductResult("file:/no/such/product.xml");
        assertFalse(info.isProductExists());
        assertEquals("", info.getPrice());
    }
}
