/*
 * Downloads an XML document from a URL and parses it with SAX, copying the text of the Company,
 * Name, Origin, Price and Specification elements into this object's fields. parseProductResult
 * clears the fields and drives the parse. The inner handler writes straight into the enclosing
 * instance, so parseProductResult must run before the getters or getDisplayText return parsed
 * values.
 */
package cn.com.ixritia;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ProductInfo {
	
	/**
	 * Must stay in ascending String.compareTo order because endElement looks names up with
	 * StringSearchUtil.search, a binary search. Each INDEX_ constant below must equal its name's
	 * position here, so a new field has to be inserted in sorted order and the constants
	 * renumbered.
	 */
	private static  String[] fieldNameArray = { "Company", "Name", "Origin", "Price", "Specification" };
	private static final int INDEX_COMPANY = 0;
	private static final int INDEX_NAME = 1;
	private static final int INDEX_ORIGIN = 2;
	private static final int INDEX_PRICE = 3;
	private static final int INDEX_SPECIFICATION = 4;
	
	public static final boolean svrActive = true;
	public static final String testUrl = "http://192.168.2.183:8080/productInfo.xml";	

	public static final String url = "http://www.product.example/loganal/bar.jsp?pid=";
		
	
	private String name= null;
	private String origin= null;
	private String company= null;
	private String specification= null;
	private String price= null;
	/**
	 * Set true by the handler as soon as any element named in fieldNameArray closes, even one
	 * whose text is empty.
	 */
	private boolean productExists = false;
	

	// 商品名称
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// 商品产地
	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	// 商品厂商
	public String getCompany() {
		return company;
	}
	
	public void setCompany(String company) {
		this.company = company;
	}

	// 商品规格
	public String getSpecification() {
		return specification;
	}
	
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	
	// 商品参考售价
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	// 商品存在标志
	public boolean isProductExists() {
		return productExists;
	}
	
	public void setProductExists(boolean productExists) {
		this.productExists = productExists;
	}

	/**
	 * Clears every field first, so a failed or partial parse never leaves values from an earlier
	 * call. All URL, parser, SAX and IO exceptions are printed and swallowed, so callers learn the
	 * outcome only from isProductExists and the field values.
	 */
	public void parseProductResult(String urlAddr) {
		name = "";
		origin= "";
		company= "";
		specification= "";
		price= "";
		productExists = false;
		
		try {

			// XML文件地址
			URL url = new URL(urlAddr);

			// 创建解析工厂，获取解析器SAXParse的实例
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// 获取Reader
			XMLReader xr = sp.getXMLReader();
			// 禁止加载外部实体（解析器不支持时忽略）
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性
			}
			// 创建解析器的实例
			ProductInfoHandler myExampleHandler = new ProductInfoHandler();
			// 设置Reader的内容处理器
			xr.setContentHandler(myExampleHandler);
			// 开始解析
			xr.parse(new InputSource(url.openStream()));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回状显示情报
	 */
	public String getDisplayText() {
		// Builds an HTML fragment with a <br/> before the first label and after each value, and
		// company is not included. The null checks cover an instance that never ran
		// parseProductResult; there each label is followed directly by <br/>.
		StringBuffer sb = new StringBuffer();
		
		sb.append("<br/>");
		sb.append("商品名称:");
		if (name != null) {
			sb.append(name);
		}
		sb.append("<br/>");
		
		sb.append("商品产地:");
		if (origin != null) {
			sb.append(origin);
		}
		sb.append("<br/>");
		
		sb.append("商品规格:");
		if (specification != null) {
			sb.append(specification);
		}
		sb.append("<br/>");
		
		sb.append("参考售价:");
		if (price != null) {
			sb.append(price);
		}
		sb.append("<br/>");
		
		return sb.toString();
	}
	
	/**
	 * 内部类：用来处理 startElement()、characters() 、endElement()方法
	 *
	 */
	class ProductInfoHandler extends DefaultHandler {

		/**
		 * Replaced at every startElement and appended to by characters, because text can arrive in
		 * several chunks. For a leaf like <Price>12</Price> it holds exactly "12" when endElement
		 * runs.
		 */
		StringBuffer buff = null;
		boolean buffering = false;

		@Override
		public void startDocument() throws SAXException {
			// 开始解析文档
		}

		@Override
		public void endDocument() throws SAXException {
			// 结束解析文档
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			// 开始解析元素
			// 数据初期化
			buff = new StringBuffer("");
			buffering = true;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// 获取元素内的文本内容
			if (buff != null) {
				buff.append(ch, start, length);		
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			// 结束解析元素
			if (buff != null) {
				// For qName "Price": middle 2 is "Origin", "Price" sorts after it so left becomes
				// 3, then middle 3 matches and returns 3, which is INDEX_PRICE. Any other name,
				// such as a wrapping root element, gives -1, which matches no case below and sets
				// nothing.
				int index = StringSearchUtil.search(fieldNameArray, qName);
				
				if (index >= 0) {
					productExists = true;
				}
				switch (index) {
				case INDEX_COMPANY:
					company = buff.toString();
					break;
				case INDEX_NAME:
					name = buff.toString();
					break;				
				case INDEX_ORIGIN:
					origin = buff.toString();
					break;
				case INDEX_PRICE:
					price = buff.toString();
					break;
				case INDEX_SPECIFICATION:
					specification  = buff.toString();
					break;
				}
			}
		}
	}
}
