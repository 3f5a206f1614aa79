/*
 * A Runnable that parses an already opened XML stream with a FemaleParameterParse handler; nothing
 * is fetched from the network here. Each constructor stores the stream and at most one caller
 * reference. run builds the handler from whichever reference is set, checking the
 * RegistrationActivity first, then the three-argument context, then the two-argument context. If
 * none is set, it falls back to a handler with no caller. run does not close the stream.
 */
package prilaRex;

import android.content.Context;

import com.BelviTro.android.RegistrationActivity;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.FemaleParameterParse;

public class FemaleParameterParseHandler implements Runnable{

	InputStream stream;
	Context splash;
	Context context;
	RegistrationActivity syreLorSplash;
	
	public FemaleParameterParseHandler(RegistrationActivity account,InputStream istream){
		syreLorSplash=account;
		stream=istream;
	}
	
	public FemaleParameterParseHandler(Context account,InputStream istream){
		splash=account;
		stream=istream;
	}
	
	/**
	 * The searchmulti value is not stored; this constructor only selects the branch in run that
	 * passes true to the handler.
	 */
	public FemaleParameterParseHandler(Context account,InputStream istream, boolean searchmulti){
		context=account;
		stream=istream;
	}
	
	
	
	public FemaleParameterParseHandler(FileInputStream istream) {
		stream=istream;
	}

	@Override
	public void run() {
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			if(syreLorSplash!=null){
				FemaleParameterParse feedHandler = new FemaleParameterParse(syreLorSplash);
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			}
			else if(context!=null){
				
				FemaleParameterParse feedHandler = new FemaleParameterParse(context,true);
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			}
			else if(splash!=null){
				FemaleParameterParse feedHandler = new FemaleParameterParse(splash);
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			}
			else{
				FemaleParameterParse feedHandler = new FemaleParameterParse();
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			}
			
			
			
			
		}catch(Exception e)
		{
			// Errors are only printed; no caller is told that parsing failed.
			e.printStackTrace();
		}
	}
}
