/*
 * Builds and reads the XML exchanged with devices. Replies are parsed by parseInStreamToDoc and
 * described by getXmlLabel as the chain of first child elements from the root. Requests are built
 * by setSimplePara, which nests the given labels and places a body and value element inside the
 * innermost one. It adds one element per parameter under the value, optionally a DevId beside the
 * body, and then serializes with documentToBytes.
 */
package com.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The XML of the device requests and replies: labels nested from the root (root, Host, command…).
 */
public class XmlDevice {
	/** Element carrying the device id in the innermost label. */
	private static final String LABEL_DEV_ID = "DevId";

	/**解析XML
	 * @param inputStream 输入
	 * @return Document，不是XML时为null
	 */
	public static Document parseInStreamToDoc(InputStream inputStream) {
		try {
			// Any parser configuration or parse failure, including input that is not well-formed
			// XML, yields null instead of an exception, so callers must check for null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
		} catch (Exception e) {
			return null;
		}
	}

	/**Document转为XML字节
	 * @param document Document
	 * @return XML字节，document为null时为空
	 */
	public static byte[] documentToBytes(Document document) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (null != document) {
			try {
				TransformerFactory.newInstance().newTransformer()
						.transform(new DOMSource(document), new StreamResult(baos));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If the transform fails, whatever had already reached the buffer is returned, which may
		// be nothing.
		return baos.toByteArray();
	}

	/**获取XML标签：从根节点沿第一个子节点往下的节点名
	 * @param document Document
	 * @return 标签
	 */
	public static String[] getXmlLabel(Document document) {
		ArrayList<String> listLabels = new ArrayList<String>();
		Element element = document.getDocumentElement();
		while (null != element) {
			listLabels.add(element.getNodeName());
			Node node = element.getFirstChild();
			// Skips text, whitespace and comment nodes between elements. For example,
			// <root><Host><Cmd/></Host></root> gives {root, Host, Cmd}, and only the first child
			// element is followed at each level.
			while (null != node && node.getNodeType() != Node.ELEMENT_NODE) {
				node = node.getNextSibling();
			}
			// A null node ends the outer loop after the innermost label. The cast holds because
			// only an element node stops the inner loop.
			element = (Element) node;
		}
		return listLabels.toArray(new String[listLabels.size()]);
	}

	/**简单设置的XML
	 * @param strBodyLabel body标签
	 * @param strValueLabel value标签
	 * @param mapParam 参数，每个参数一个以key命名的节点
	 * @param arrayLabel XML标签，依次嵌套
	 * @return XML字节
	 */
	public static byte[] setSimplePara(String strBodyLabel, String strValueLabel,
			HashMap<String, String> mapParam, String[] arrayLabel) {
		return setSimplePara(null, strBodyLabel, strValueLabel, mapParam, arrayLabel);
	}

	/**简单设置的XML，带设备id（最内层标签中body之后的DevId节点）
	 * @param strDevId 设备id
	 * @param strBodyLabel body标签
	 * @param strValueLabel value标签
	 * @param mapParam 参数，每个参数一个以key命名的节点
	 * @param arrayLabel XML标签，依次嵌套
	 * @return XML字节
	 */
	public static byte[] setSimplePara(String strDevId, String strBodyLabel, String strValueLabel,
			HashMap<String, String> mapParam, String[] arrayLabel) {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
		// Ends on the innermost label, which later receives both the body and the DevId.
		Node node = document;
		for (String strLabel : arrayLabel) {
			node = node.appendChild(document.createElement(strLabel));
		}
		Node nodeValue = node.appendChild(document.createElement(strBodyLabel))
				.appendChild(document.createElement(strValueLabel));
		// Parameter elements are written in HashMap iteration order, not in the order the caller
		// inserted them.
		for (Map.Entry<String, String> entry : mapParam.entrySet()) {
			nodeValue.appendChild(document.createElement(entry.getKey())).setTextContent(entry.getValue());
		}
		if (null != strDevId) {
			// Appended after the body, so labels {a, b} give
			// <a><b><body><value>…</value></body><DevId>id</DevId></b></a>.
			node.appendChild(document.createElement(LABEL_DEV_ID)).setTextContent(strDevId);
		}
		return documentToBytes(document);
	}
}
