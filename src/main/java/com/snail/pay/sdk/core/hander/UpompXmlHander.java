/*
 * Android Handler that reads a message's obj as UTF-8 XML bytes, SAX-parses it and reports through
 * the abstract PayResult. It passes flag 1 when respCode is "0000", flag -1 with respDesc
 * otherwise, and -1 with the exception message on any failure. A message whose obj is null
 * produces no callback.
 */
package com.snail.pay.sdk.core.hander;

import android.os.Handler;
import android.os.Message;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class UpompXmlHander extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.obj != null) {
				byte[] body = (byte[]) msg.obj;
				String response = new String(body, "utf-8");
				SAXParserFactory factory = SAXParserFactory.newInstance();
				try {
					// Turns off external entity loading where the parser supports it; if a feature
					// is unsupported it is skipped and parsing continues.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// parser does not support these features
				}
				SAXParser sp = factory.newSAXParser();
				// A new handler per message, so respCode and respDesc never carry over from an
				// earlier response.
				XmlHander xu = new XmlHander();
				sp.parse(new InputSource(new StringReader(response)), xu);
				if ("0000".equals(xu.respCode))
					PayResult(1, "完成支付");
				else
					PayResult(-1, xu.respDesc);
			}
		} catch (Exception e) {
			PayResult(-1, e.getMessage());
		}
	}

	/**
	 * Runs on this Handler's thread, once per message that has a non-null obj.
	 */
	public abstract void PayResult(int flag, String msg);

	public class XmlHander extends DefaultHandler {
		public String respCode, respDesc;

		/**
		 * Tracks the element currently open so text is credited to respCode or respDesc;
		 * endElement clears it so text between elements is dropped.
		 */
		private String localName;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			this.localName = localName;
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			String characterVal = String.valueOf(ch, start, length);
			// respDesc appends across calls because SAX may deliver one element's text in several
			// chunks.
			if ("respCode".equals(localName))
				respCode = characterVal;
			else if ("respDesc".equals(localName))
				respDesc = respDesc == null ? characterVal : respDesc + characterVal;
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			this.localName = null;
		}
	}
}
