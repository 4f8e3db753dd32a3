/*
 * Pairs a parsed XML reply with its label path. Both stay null until their setters run, and
 * neither is checked against the other.
 */
package com.struct;

import org.w3c.dom.Document;

/**
 * An XML reply: the document and its labels (root, Host, command…, see XmlDevice.getXmlLabel).
 */
public class StructDocument {
	private Document m_document;
	private String[] m_arrayLabels;

	public Document getDocument() {
		return m_document;
	}

	public void setDocument(Document document) {
		m_document = document;
	}

	public String[] getArrayLabels() {
		return m_arrayLabels;
	}

	public void setArrayLabels(String[] arrayLabels) {
		m_arrayLabels = arrayLabels;
	}
}
