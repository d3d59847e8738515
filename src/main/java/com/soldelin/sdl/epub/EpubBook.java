/*
 * Reads an EPUB already unpacked under rootPath. getOpfPath finds the package file through
 * META-INF/container.xml, and the manifest, the spine and the NCX path are each read from that
 * file. getToc follows getNcxPath to the NCX and returns its navPoints sorted by playOrder. Every
 * call parses its file again, and parser, SAX or I/O errors are printed and turn into a null or
 * partly filled result instead of an exception.
 */
package com.soldelin.sdl.epub;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EpubBook {

	/**
	 * Directory the EPUB was unpacked into; every path built here starts from it.
	 */
	private String rootPath;
	private String baseDir;
	/**
	 * When non-null, getBaseDir returns this instead of the OPF's folder, which also changes where
	 * the NCX is looked up.
	 */
	private String ncxBaseDir;

	public EpubBook(String rootPath) {
		this.rootPath = rootPath;
	}

	/**
	 * Disables external entities and external DTD loading, so a book's XML cannot pull in other
	 * files. Android's own parser knows none of these features (setFeature throws) and loads no
	 * external entities anyway, so there the builder is made without them.
	 */
	private static DocumentBuilder newDocumentBuilder(DocumentBuilderFactory dbFactory) throws ParserConfigurationException {
		try {
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
		}
		return dbFactory.newDocumentBuilder();
	}

	/**
	 * Joins the full-path of the first rootfile in container.xml to rootPath: rootPath "/books/b1"
	 * and full-path "OEBPS/content.opf" give "/books/b1/OEBPS/content.opf". A non-null baseDir is
	 * returned first, and the result is null when parsing fails.
	 */
	public String getOpfPath() {
		if (baseDir != null)
			return baseDir;

		String opfPath = null;
		String container_xml = rootPath + "/META-INF/container.xml";

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		Document doc;

		try {
			dBuilder = newDocumentBuilder(dbFactory);
			doc = dBuilder.parse(new File(container_xml));
			doc.getDocumentElement().normalize();

			// With no rootfile element, or one without full-path, a null is dereferenced and the
			// NullPointerException is not caught here.
			NodeList nList = doc.getElementsByTagName("rootfile");
			Node node = nList.item(0);
			NamedNodeMap attrs = node.getAttributes();
			String fullPath = attrs.getNamedItem("full-path").getNodeValue();

			opfPath = rootPath + "/" + fullPath;

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return opfPath;
	}
	public String getBaseDir() {
		// If ncxBaseDir is set, return it, else return the folder holding the OPF file
		if (ncxBaseDir != null) {
			return ncxBaseDir;
		}
		String opfPath = getOpfPath();
		// For "/books/b1/OEBPS/content.opf" this gives "/books/b1/OEBPS"; a null OPF path makes
		// the File constructor throw.
		return new File(opfPath).getParent();
	}

	/**
	 * Returns null only when the OPF path is unknown. After a parse error it returns the map
	 * holding whatever items were added before the failure.
	 */
	public ManifestMap getManifest() {
		ManifestMap manifest = new ManifestMap();

		String opfPath = getOpfPath();
		if (opfPath == null)
			return null;

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		Document doc;

		try {
			dBuilder = newDocumentBuilder(dbFactory);
			doc = dBuilder.parse(new File(opfPath));
			doc.getDocumentElement().normalize();

			Node manifestNode = doc.getElementsByTagName("manifest").item(0);
			NodeList children = manifestNode.getChildNodes();
			// Only direct children of the first manifest element are examined, and text nodes drop
			// out through the name check.
			for (int index = 0; index < children.getLength(); ++index) {
				Node node = children.item(index);
				if (node.getNodeName().equalsIgnoreCase("item")) {
					NamedNodeMap attrs = node.getAttributes();

					String id = attrs.getNamedItem("id").getNodeValue();
					String href = attrs.getNamedItem("href").getNodeValue();
					String mediaType = attrs.getNamedItem("media-type").getNodeValue();
					// Stored hrefs are URL-decoded, so "Chapter%201.xhtml" becomes "Chapter
					// 1.xhtml"; URLDecoder also turns "+" into a space.
					try {
						href = URLDecoder.decode(href,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					manifest.addItem(new ManifestItem(id, href, mediaType));
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return manifest;
	}

	/**
	 * Itemrefs are added in document order, so a position in the returned Spine follows the book's
	 * reading order.
	 */
	public Spine getSpine() {
		Spine spine = new Spine();

		String opfPath = getOpfPath();
		if (opfPath == null)
			return null;

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		Document doc;

		try {
			dBuilder = newDocumentBuilder(dbFactory);
			doc = dBuilder.parse(new File(opfPath));
			doc.getDocumentElement().normalize();

			Node spineNode = doc.getElementsByTagName("spine").item(0);
			NodeList children = spineNode.getChildNodes();
			for (int index = 0; index < children.getLength(); ++index) {
				Node node = children.item(index);
				if (node.getNodeName().equalsIgnoreCase("itemref")) {
					NamedNodeMap attrs = node.getAttributes();
					String idRef = attrs.getNamedItem("idref").getNodeValue();
					spine.addItemRef(new SpineItemRef(idRef));
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return spine;
	}
	
	/**
	 * Picks the manifest item whose id is "ncx", ignoring case, and resolves its href against
	 * getBaseDir. The loop does not stop at a match, so with several matches the last wins, and
	 * with none the result is null.
	 */
	public String getNcxPath() {
		String ncxPath = null;
		String opfPath = getOpfPath();
		if (opfPath == null)
			return null;

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		Document doc;

		try {
			dBuilder = newDocumentBuilder(dbFactory);
			doc = dBuilder.parse(new File(opfPath));
			doc.getDocumentElement().normalize();

			Node manifestNode = doc.getElementsByTagName("manifest").item(0);
			NodeList children = manifestNode.getChildNodes();
			for (int index = 0; index < children.getLength(); ++index) {
				Node node = children.item(index);
				if (node.getNodeName().equalsIgnoreCase("item")) {
					NamedNodeMap attrs = node.getAttributes();
					String id = attrs.getNamedItem("id").getNodeValue();
					if (id.equalsIgnoreCase("ncx")) {
						String href = attrs.getNamedItem("href").getNodeValue();
						ncxPath = getBaseDir() + "/" + href;
					}
						
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ncxPath;
	}

	/**
	 * A null NCX path reaches the File constructor and throws, uncaught. getElementsByTagName
	 * returns navPoints at every depth in document order, so a nested table of contents is
	 * flattened before sorting.
	 */
	public TocNavMap getToc() {
		TocNavMap toc = new TocNavMap();

		String ncxPath = getNcxPath();
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		Document doc;

		try {
			dBuilder = newDocumentBuilder(dbFactory);
			doc = dBuilder.parse(new File(ncxPath));
			doc.getDocumentElement().normalize();

			NodeList navPointNodes = doc.getElementsByTagName("navPoint");

			for (int idx = 0; idx < navPointNodes.getLength(); ++idx) {
				Node navPointNode = navPointNodes.item(idx);
				NamedNodeMap attrs = navPointNode.getAttributes();
				String id = attrs.getNamedItem("id").getNodeValue();
				// A playOrder that is not a decimal integer throws NumberFormatException, which is
				// not caught.
				Integer playOrder = new Integer(attrs.getNamedItem("playOrder").getNodeValue());
				String label = null;
				String content = null;

				NodeList navPointChildren = navPointNode.getChildNodes();
				for (int jdx = 0; jdx < navPointChildren.getLength(); ++jdx) {
					if (navPointChildren.item(jdx).getNodeName().equalsIgnoreCase("navLabel")) {
						NodeList navLabelChildren = navPointChildren.item(jdx).getChildNodes();
						for (int kdx = 0; kdx < navLabelChildren.getLength(); ++kdx) {
							if (navLabelChildren.item(kdx).getNodeName().equalsIgnoreCase("text")) {
								NodeList textChildren = navLabelChildren.item(kdx).getChildNodes();
								// The label is the first child node of text, or "" for an empty
								// text element. It stays null when the navPoint has no navLabel,
								// and content stays null without a content element.
								label = textChildren.getLength() > 0 ? textChildren.item(0).getNodeValue() : "";
							}
						}
					}
					else if (navPointChildren.item(jdx).getNodeName().equalsIgnoreCase("content")) {
						attrs = navPointChildren.item(jdx).getAttributes();
						content = attrs.getNamedItem("src").getNodeValue();
					}
				}

				toc.addNavPoint(new NavPoint(id, playOrder, label, content));
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Sorting also runs after a caught error, on whatever navPoints were read.
		toc.sortNavPoints();

		return toc;
	}
}
