package parsers;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import prilaRex.Reg_FirstParse;

/**
 * Parses the two replies of the first registration step: the account creation and the login
 * that follows it. MSESSID and id_membre are copied into ConstentMessages.SSID and My_Id, where
 * Reg_FirstParse.UpdateDB takes them to store the login. A reply whose retour is OK is passed to
 * parserSuccessWithMessage, any other to parserFailedWihtErrorMessage with the server text
 * (a String, shown to the user).
 */
public class RegistrationParser_FirstScreen extends DefaultHandler
{
	String Status = "", data = "", tag = "";
	Reg_FirstParse registration;

	public RegistrationParser_FirstScreen(Reg_FirstParse inRegistration)
	{
		registration = inRegistration;
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException 
	{
		super.startElement(namespaceURI, localName, qName, attr);
		tag = localName;
	}

	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);

		if(tag.equals("data")) {
			data = new String(ch, start, length);
		}
		else if(tag.equals("MSESSID")) {
			ConstentMessages.SSID = new String(ch, start, length);
		}
		else if(tag.equals("id_membre")) {
			ConstentMessages.My_Id = new String(ch, start, length);
		}
		else if(tag.equals("retour")) {
			Status = new String(ch, start, length);
		}
	}

	public void endDocument() throws SAXException
	{
		super.endDocument();

		if(Status.equalsIgnoreCase("OK"))
			registration.parserSuccessWithMessage(data);
		else
			registration.parserFailedWihtErrorMessage(data);
	}
}
