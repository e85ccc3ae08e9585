/*
 * Reads the same XML file three ways and prints what each one sees. First it builds a DOM tree
 * with external entities turned off and prints the text of the first node. Then it walks the file
 * with the StAX cursor reader and again with the StAX event reader. Each walk prints start and end
 * elements, attributes and non-whitespace text, indented by nesting depth. The file path is
 * relative, so it is resolved against the working directory.
 */
package de.mn77.spec.xml.parser._test;

import de.mn77.base.data.form.FormText;
import de.mn77.base.sys.MOut;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.w3c.dom.Document;

public class Bsp_XMLParser {

	public static void main(String[] args) throws Exception {
		String datei = "mn/xml/rsstest.xml";

		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// Turning off external general and parameter entities stops the parser from loading
		// outside resources named in the document.
		domFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		domFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		DocumentBuilder builder = domFactory.newDocumentBuilder();
		Document document = builder.parse( new File( datei ) );
		// getTextContent joins all text below the first child node into one string.
		System.out.println( document.getFirstChild().getTextContent() );

		MOut.text( FormText.sequence( '-', 30 ) );
		InputStream in = new FileInputStream( datei );
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false );
		XMLStreamReader parser = factory.createXMLStreamReader( in );
		StringBuilder spacer = new StringBuilder();

		// The cursor reader reports one event code per next(); its getters then read the data of
		// that event.
		while( parser.hasNext() ) {
			int event = parser.next();

			switch( event ) {

				case XMLStreamConstants.START_DOCUMENT:
					System.out.println( "START_DOCUMENT: " + parser.getVersion() );
					break;

				case XMLStreamConstants.END_ELEMENT:
					System.out.println( spacer.toString() + "END_ELEMENT: " + parser.getLocalName() );
					// The indent grows by two spaces before a start element is printed and shrinks
					// after the end element is printed, so each matching pair lines up.
					spacer.delete( spacer.length() - 2, spacer.length() );
					break;

				case XMLStreamConstants.CHARACTERS:
					// Whitespace-only text, such as line breaks between tags, is skipped.
					if( !parser.isWhiteSpace() )
						System.out.println( spacer.toString() + "  CHARACTERS: " + parser.getText() );
					break;

				case XMLStreamConstants.START_ELEMENT:
					spacer.append( "  " );
					System.out.println( spacer.toString() + "START_ELEMENT: " + parser.getLocalName() );
					for( int i = 0; i < parser.getAttributeCount(); i++ ) {
						System.out.println( spacer.toString() + "  Attribut: " + parser.getAttributeLocalName( i )
											+ " Wert: " + parser.getAttributeValue( i ) );
					}
					break;

				case XMLStreamConstants.END_DOCUMENT:
					System.out.println( "END_DOCUMENT: " );
					// Closing the XMLStreamReader does not close the input stream it reads from,
					// so the stream is closed on its own after the loop.
					parser.close();
					break;

				case XMLStreamConstants.NAMESPACE:
					System.out.println( "NAMESPACE: " + parser.getNamespaceURI() );
					break;
			}
		}
		in.close();

		MOut.text( FormText.sequence( '-', 30 ) );
		InputStream in2 = new FileInputStream( datei );
		XMLInputFactory factory2 = XMLInputFactory.newInstance();
		factory2.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false );
		// The event reader hands out event objects instead of a cursor; the walk below keeps the
		// same indentation rule as the cursor walk.
		XMLEventReader parser2 = factory2.createXMLEventReader( in2 );
		StringBuilder spacer2 = new StringBuilder();

		while( parser2.hasNext() ) {
			XMLEvent event = parser2.nextEvent();

			switch( event.getEventType() ) {

				case XMLEvent.START_DOCUMENT:
					System.out.println( "START_DOCUMENT:" );
					break;

				case XMLEvent.START_ELEMENT: {
					StartElement element = event.asStartElement();
					spacer2.append( "  " );
					System.out.println( spacer2.toString() + "START_ELEMENT: "
										+ element.getName() );
					Iterator<?> attributes = element.getAttributes();
					while( attributes.hasNext() ) {
						// The attribute iterator is untyped, so each item is cast to Attribute.
						Attribute attribute = (Attribute)attributes.next();
						System.out.println( spacer2.toString() + "  Attribut: " + attribute.getName()
											+ " Wert: " + attribute.getValue() );
					}
				}
					break;

				case XMLEvent.CHARACTERS: {
					Characters characters = event.asCharacters();
					if( !characters.isWhiteSpace() )
						System.out.println( spacer2.toString() + "  CHARACTERS: "
											+ characters.getData() );
				}
					break;

				case XMLEvent.END_ELEMENT: {
					EndElement element = event.asEndElement();
					System.out.println( spacer2.toString() + "END_ELEMENT: " + element.getName() );
					spacer2.delete( spacer2.length() - 2, spacer2.length() );
				}
					break;

				case XMLEvent.END_DOCUMENT:
					System.out.println( "END_DOCUMENT:" );
					parser2.close();
					break;
			}
		}
		in2.close();

	}


}
