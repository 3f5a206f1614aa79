/*
 * Shows the five soft-album slots of the signed-in user's own profile. A worker thread fetches an
 * XML list of photo URLs and per-slot states, and the UI thread then gives each slot a pending,
 * downloaded or add-photo image. Tapping an empty slot opens a menu to take a camera picture or
 * pick from the gallery; onActivityResult then starts ImageUploader, which posts the resized image
 * as multipart data and parses the reply, and the following dialog reloads the album. Tapping a
 * filled slot opens PhotoViewer, and a deletion result also reloads. Static index, isCameraOn and
 * mCapturedImageURI carry the chosen slot and capture state across the camera round trip.
 */
package com.BelviTro.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.MyProfile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import prilaRex.WebApisConstant;

/**
 * <code>SoftAlbum</code>
 * This Activity used to launch the soft albums of our profile 
 */
@SuppressLint("ShowToast") public class SoftAlbum extends BaseActivity
{	    
	/**
	 * Request code for PhotoViewer; onActivityResult matches it by the literal 10, so the two
	 * values must agree.
	 */
	private final int PHOTO_DELETION = 10;
    /**
     * Set from the viewer's result in refreshAfterDel and passed back to the viewer as an extra on
     * the next tap.
     */
    private boolean isDeleted=false;
	static String _path;
	String from=null;
	/**
	 * Static so it survives this activity being recreated while the camera app is in front;
	 * onCreate skips the album download while it is true, and onActivityResult clears it.
	 */
	static boolean isCameraOn = false;
	/**
	 * Temp file URI given to the camera as EXTRA_OUTPUT; static for the same reason, since the
	 * 1001 result reads its path.
	 */
	private static Uri mCapturedImageURI;
	/**
	 * Path of the image chosen for upload, read later by the delayed runnable posted for camera
	 * results.
	 */
	String filePath = "";
// Class Member Variables
	AlertDialog.Builder alertBuilder;
	AlertDialog alertDialog;
	/**
	 * Progress dialog shared by the download and upload code; every dismiss first checks for null
	 * and isShowing because onDestroy and launchCamera may null it.
	 */
	ProgressDialog mpd=null;
	ImageButton btn1, btn2, btn3, btn4, btn5;
	/**
	 * Slot number 1..5 set by the onClickAlbum methods; it picks the upload target and the
	 * viewer's start position, and being static it keeps its value across the camera round trip.
	 */
	static int index=0;

	public void setNoTitle() 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);//removes the title bar
	}
	
	public SoftAlbum() 
	{
	}
	/**
	 * Inflates the menu with the gallery and camera choices; it only opens for views registered in
	 * mOnAlbumClickListener.
	 */
	public void	onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.album_options, menu);
	}
	
	/**
	 * Downloads an album image from the server, stores it on the sdcard
	 * and shows it in the given album button
	 */
	public class ImageDownloadAlbum implements Runnable 
	{
		String photoUrl="";
		/**
		 * View id of the album button that receives the downloaded bitmap.
		 */
		int mImgResID;
		
		public ImageDownloadAlbum(String url,int resID) 
		{
			this.photoUrl=url;
			mImgResID=resID;
		}
		public void run()
		{
			try
			{
				// Runs on its own thread so network and file work stay off the UI thread; only
				// setImageDrawable is posted back.
				URL myImageURL = new URL(photoUrl);
				HttpURLConnection connection = (HttpURLConnection) myImageURL.openConnection();
				connection.setDoInput(true);
				connection.setConnectTimeout(120000);
				connection.connect();
				
				// Keeps the last path segment with its leading slash, e.g. ".../img/a.jpg" gives
				// "/a.jpg", which is appended to the storage path to form the cache file name.
				final String filename = myImageURL.getFile()
						.substring(myImageURL.getFile().lastIndexOf('/'));
				
				final File file = new File(GVConstants.getStoragePath()+ filename);
				
				InputStream input = connection.getInputStream();
				// Decoding happens before the sdcard check, so the image is still shown when it
				// cannot be stored.
				final Bitmap myBitmap = BitmapFactory.decodeStream(new PatchInputStream(input));

				//If sdcard available then only store the image
				if(GVUtilities.isSdCardPresent())
				{
					file.createNewFile();
					FileOutputStream fos 		  = new FileOutputStream(file);
					myBitmap.compress(CompressFormat.JPEG, 95, fos); // JPEG quality 95
					fos.close();
				}
    			
				connection.disconnect();
				input.close();
				
				// View updates must run on the UI thread, so the decoded bitmap is handed over
				// here.
				runOnUiThread(new Runnable()
				{	
					public void run() 
					{
						((ImageView)findViewById(mImgResID)).setImageDrawable(new BitmapDrawable(myBitmap));
					}
				});
			}
			catch (Exception e)
			{
				// Any failure (connection, decode or write) leaves the button with its previous
				// image.
				e.printStackTrace();
			}
     	}
	}

	@Override protected void onDestroy() 
	{
		super.onDestroy();
		// Dropping the reference makes the null checks in later background callbacks skip this
		// destroyed activity's dialog.
		mpd = null;
	}

	/**
	 * Handles the two items of the album menu; any other item goes to the superclass.
	 */
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean retValues = true;
		
		if (item.getItemId() == R.id.select_from_gallery)
		{
			launchGallery();
		} 
		else if (item.getItemId()==R.id.click_new)
        {
            launchCamera();
        }
		else 
		{
			retValues = super.onContextItemSelected(item);
		}
		return retValues ;
	}

	private void launchCamera()
	{
		// Set before leaving so that a recreated activity does not start another album download in
		// onCreate.
		isCameraOn=true;
	    // The progress dialog is closed and dropped before the camera opens; showProgressDialog
	    // creates a new one when the upload starts.
	    if (mpd!=null && mpd.isShowing())
	    {
	    	try
	    	{
	    		mpd.dismiss();
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
	    mpd = null;
	    
	    mCapturedImageURI = GVUtilities.getTempUri();
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT,mCapturedImageURI);
	    // The result returns to onActivityResult under request code 1001.
	    startActivityForResult(intent, 1001);
	}

	private void launchGallery()
	{
	    Intent intent = new Intent();
	    intent.setType("image/*");
	    intent.setAction(Intent.ACTION_GET_CONTENT);
	    // Chooser with a blank title; the picked image comes back under request code 2001.
	    startActivityForResult(Intent.createChooser(intent, " "), 2001);
	}

/**
 * Initializing Soft Album From Intent Object 
 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setNoTitle();//removes the title bar
		
		// Registers this activity in the shared holder kept by HomeScreen.
		HomeScreen.activityHolder.addElement(this);
		
		setContentView(R.layout.soft_album); 
		isDeleted = false;
		alertBuilder = new AlertDialog.Builder(SoftAlbum.this);

		// Created only when null; since onDestroy resets it, each new instance gets its own
		// dialog.
		if (mpd==null)
		{
			mpd = new ProgressDialog(this);
		}
		
		from = getIntent().getStringExtra("from");
		btn1 = (ImageButton) findViewById(R.id.album11);
		btn2 = (ImageButton) findViewById(R.id.album22);
		btn3 = (ImageButton) findViewById(R.id.album33);
		btn4 = (ImageButton) findViewById(R.id.album44);
		btn5 = (ImageButton) findViewById(R.id.album55);

		// Album data is only fetched for the user's own profile and not while a camera capture is
		// pending; otherwise the buttons keep their layout images and no tag, so taps on them do
		// nothing.
		if (from!=null && from.equals(ConstentMessages.My_Id)) 
		{
			if(!isCameraOn)
			startAlbumDownload();
		}
	}

	public void goHome(View v)
	{
		super.goHome(v);
	}


	/**
	 * Press Back for returning to previous view
	 */
    @Override 
    public void onBackPressed() 
    {
    	super.onBackPressed();
    }
    
    /**
     * 
     * Download The All Album Link And put it into A Soft Album ather showing this
     * to User
     * 
     * @throws FactoryConfigurationError
     */
	private void startAlbumDownload()throws FactoryConfigurationError 
	{
		// The URL is built on the UI thread before the worker starts.
		final String albumURL = WebApisConstant.getAlbumsURL(this);
		
	    new Thread()
		{
			public void run() 
			{
				super.run();

				try 
				{
					// url.openStream on the parse line opens its own connection to read the XML;
					// this one is only connected.
					URL url        	 	= new URL(albumURL);
					URLConnection conn  = (HttpURLConnection) url.openConnection();

					conn.setConnectTimeout(120000);
					conn.connect();
					
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp         = spf.newSAXParser();
					XMLReader xr         = sp.getXMLReader();
					
					// The callback runs from endDocument on this worker thread, so the slot
					// updates are posted to the UI thread.
					AlbumURLParser responseParser = new AlbumURLParser(new OnAlbumURLAvailable(){
						public void downloadImages(final int[] validated)
						{
							runOnUiThread(new Runnable() 
							{	
								public void run() 
								{
									if (mpd!=null && mpd.isShowing())
									{
										try
										{
											mpd.dismiss();
										}
										catch(Exception e)
										{
											e.printStackTrace();
										}
									}
									try
									{
										// Index 0 of validated belongs to photo_soft and is not
										// shown here; indices 1..5 map to the five buttons in
										// order.
										setAlbumPhoto(MyProfile.album_soft_1,validated[1],R.id.album11);
										setAlbumPhoto(MyProfile.album_soft_2,validated[2],R.id.album22);
										setAlbumPhoto(MyProfile.album_soft_3,validated[3],R.id.album33);
										setAlbumPhoto(MyProfile.album_soft_4,validated[4],R.id.album44);
										setAlbumPhoto(MyProfile.album_soft_5,validated[5],R.id.album55);
										findViewById(R.id.album11).invalidate(); 
									}
									catch (Exception e) 
									{
										if (mpd!=null && mpd.isShowing())
										{
											try
											{
												mpd.dismiss();
											}
											catch(Exception exe)
											{
												exe.printStackTrace();
											}
										}
									}
								}
							});
						}
					});
					
					xr.setContentHandler(responseParser);
					xr.parse(new InputSource(url.openStream()));//This Code parsing all the links if any image or not
				} 
				catch (Exception e) 
				{
					if (mpd!=null && mpd.isShowing()) 
					{
						try
						{
							mpd.dismiss();
						}
						catch(Exception exe)
						{
							exe.printStackTrace();
						}
					}
				}
			}
		}.start();
	}
	
	/**
	 * Reads the soft album URLs and their validation states from the profile xml
	 */
	class AlbumURLParser extends DefaultHandler
	{
		OnAlbumURLAvailable mAlbumURLCallback;
		/**
		 * Local name of the element being read; cleared at each end tag so text between elements
		 * matches no branch.
		 */
		String tag;
		MyAlbum activity;
		/**
		 * Index 0 is for photo_soft and 1..5 for the album slots; each starts at 2, so a slot
		 * whose *_valid tag is missing is shown empty with the add button.
		 */
		int[] validated = {2,2,2,2,2,2};

		public AlbumURLParser(OnAlbumURLAvailable AlbumURLCallabck)
		{
			mAlbumURLCallback=AlbumURLCallabck;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
		{
			super.startElement(uri, localName, qName, attributes);
			tag=localName;
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException 
		{
			super.endElement(uri, localName, qName);
			tag="";
		}

		public void characters(char[] ch, int start, int length) throws SAXException 
		{
			super.characters(ch, start, length);

			if(tag.equals("photo_soft"))
			{
				// Results go into static MyProfile fields, which setAlbumPhoto and the click
				// listener read later.
				MyProfile.photo_soft=new String(ch,start,length);
			}
			else if(tag.equals("album_soft_1"))
			{
				MyProfile.album_soft_1=new String(ch,start,length);
			}
			else if(tag.equals("album_soft_2"))
			{
				MyProfile.album_soft_2=new String(ch,start,length);
			}
			else if(tag.equals("album_soft_3"))
			{
				MyProfile.album_soft_3=new String(ch,start,length);
			}
			else if(tag.equals("album_soft_4"))
			{
				MyProfile.album_soft_4=new String(ch,start,length);
			}
			else if(tag.equals("album_soft_5"))
			{
				MyProfile.album_soft_5=new String(ch,start,length);
			}
			else if(tag.equals("photo_soft_valid"))
			{
				// Integer.valueOf throws NumberFormatException on non-numeric text, which aborts
				// the parse before endDocument, so the callback never runs.
				validated[0]=Integer.valueOf(new String(ch,start,length));
			}
			else if(tag.equals("album_soft_1_valid"))
			{
				validated[1]=Integer.valueOf(new String(ch,start,length));
			}
			else if(tag.equals("album_soft_2_valid"))
			{
				validated[2]=Integer.valueOf(new String(ch,start,length));
			}
			else if(tag.equals("album_soft_3_valid"))
			{
				validated[3]=Integer.valueOf(new String(ch,start,length));
			}
			else if(tag.equals("album_soft_4_valid"))
			{
				validated[4]=Integer.valueOf(new String(ch,start,length));
			}
			else if(tag.equals("album_soft_5_valid"))
			{
				validated[5]=Integer.valueOf(new String(ch,start,length));
			}
		}

		@Override
		public void endDocument() throws SAXException 
		{
			super.endDocument();
			// Fires once the whole document is read, handing over the states collected so far.
			mAlbumURLCallback.downloadImages(validated);
		}
	} 
	
	/**
	 * @param photoURL        -> Photo URL Path
	 * @param validStatus     -> Each photo valid status
	 * @param albumPhotoResID -> Each photo id
	 */
	private void setAlbumPhoto(String photoURL,int validStatus,int albumPhotoResID)
	{
		// The tag holds the state; mOnAlbumClickListener reads it to choose between the add menu
		// and the viewer.
		findViewById(albumPhotoResID).setTag(new Integer(validStatus));

		// State 0 shows the pending image, 1 starts a download thread, and 2 or any other value
		// shows the add-photo image.
		if(validStatus==0)//Photo under Validation
		{
			((ImageButton)findViewById(albumPhotoResID)).setImageResource(R.drawable.validation_en);
		}
		else if(validStatus==1)//photo available
		{
			// Each available photo is fetched on its own thread, so the five slots fill
			// independently.
			new Thread(new ImageDownloadAlbum(photoURL,albumPhotoResID)).start();
		}
		else//no photo: show the add button
		{
			((ImageButton)findViewById(albumPhotoResID)).setImageResource(R.drawable.photo_add);
		}
	}

	/**
	 * Receives the six states collected by AlbumURLParser once its document ends.
	 */
	interface OnAlbumURLAvailable
    {
       public void downloadImages(int[] validated);
    }
	
	
	 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, whatever the result, so a later onCreate downloads the album again.
        isCameraOn=false;
        if (resultCode == RESULT_OK) 
        { 
            switch (requestCode) 
            { 
            // This literal matches PHOTO_DELETION, the code the viewer was started with.
            case 10:							/* When Delete A image */
            	refreshAfterDel(data);
            	break;
            case 1001:  
            	if (mCapturedImageURI != null)
	            {
	                filePath = mCapturedImageURI.getPath();
	                
	                // The camera upload starts a second later on the main thread handler, and the
	                // progress dialog only appears when it runs.
	                Handler  handle = new Handler();
	                handle.postDelayed(new Runnable()
					{
						public void run() 
						{
							showProgressDialog("");
		    				// index read now names the slot that the upload replaces.
		    				ImageUploader imageUploader = new ImageUploader(filePath, SoftAlbum.this, index);
		    				Thread thread = new Thread(imageUploader);
		    				thread.start();
						}
					}, 1000);
	            }
            	else
            	{
            		isCameraOn=false;
            	}
                break;  
            case 2001: 								/* When choose a new Pic */ 
                if (data != null)
                { 
                    Uri 	imgPath = data.getData();
                    if (imgPath != null) 
                    {
                        // A gallery result is resolved to a file path and uploaded at once,
                        // without the delay used for camera results.
                        filePath = GVUtilities.getGalleryImagePath(imgPath, this); 
	                    showProgressDialog("");
	            		ImageUploader imageUploader = new ImageUploader(filePath, SoftAlbum.this, index);
	            		Thread thread = new Thread(imageUploader);
	            		thread.start();
                    }
                } 
                break; 
            default: 
                break; 
            }
        }
        else
        {
        	isCameraOn=false;
        }
    }
	 
	 public void refreshAfterDel(Intent data) 
	{
		// The viewer reports deletions through the "isDeleted" extra; on false nothing is
		// reloaded.
		isDeleted = data.getBooleanExtra("isDeleted", false);
		if(isDeleted==true)
		{
			// Clears the cached URLs, then refetches them; the parser refills each field the new
			// XML contains.
			MyProfile.album_soft_1="";
			MyProfile.album_soft_2="";
			MyProfile.album_soft_3="";
			MyProfile.album_soft_4="";
			MyProfile.album_soft_5="";
			refreshAlbumForChnges();
		}
	}
	 
	 public void refreshAlbumForChnges() 
	 {
		 // Posted to the UI thread because callers may run elsewhere; startAlbumDownload itself
		 // starts the worker thread.
		 runOnUiThread(new Runnable() 
			{	
				public void run() 
				{
					startAlbumDownload();
				}
				
			}
		 );
	}
	/**
	 * Reuses or recreates the shared dialog; any exception from showing it is ignored.
	 */
	public void showProgressDialog(String msg) 
	{
		try 
		{
			if (mpd==null) 
			{
				mpd = new ProgressDialog(SoftAlbum.this);
			}
			
			mpd.setMessage(msg);
			mpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mpd.setCancelable(false);
			mpd.show();
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * Shown after an upload reply; confirming clears the cached URLs and, a second later, shows
	 * the progress dialog and refetches the album.
	 */
	public void showUplodedAlertDialog(String msg)
	{
		try
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					MyProfile.album_soft_1="";
					MyProfile.album_soft_2="";
					MyProfile.album_soft_3="";
					MyProfile.album_soft_4="";
					MyProfile.album_soft_5="";
				    
				    final Handler  handle = new Handler();
					handle.postDelayed(new Runnable()
					{
						public void run() 
						{
							SoftAlbum.this.showProgressDialog("");
					    	refreshAlbumForChnges();
						}
					}, 1000);
				}
			};
			GVUtilities.alertDialogSingleButton(SoftAlbum.this, msg, listener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(SoftAlbum.this, "WindowManager BadToken Exception:Uploading", 500).show();
		}
	}



	/**
	 * Reads the upload result and the session id from the xml returned by the upload URL
	 */
	class SimpleParserForImageUpload extends DefaultHandler
	{
		boolean result  =  false;
		boolean ssid    =  false;
		/**
		 * retour and MSESSID are one-shot flags: each is set by its start tag and consumed by the
		 * next text chunk.
		 */
		String  resultValue   =  "";

		SoftAlbum activity;
		OnUploadSuccess mOnUploadSucccess;

		public SimpleParserForImageUpload(SoftAlbum activity,OnUploadSuccess uploadsuccess)
		{
			this.activity=activity;
			mOnUploadSucccess=uploadsuccess;
		}

		public void startDocument() throws SAXException 
		{
			super.startDocument();
		}

		public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException 
		{
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("MSESSID"))
			{
				ssid = true;
			}

			if (localName.equals("retour"))
			{
				result  = true;
			}
		}
		
		public void characters(char[] ch, int start, int length)throws SAXException 
		{
			super.characters(ch, start, length);
			if (result)
			{
				resultValue  = new String(ch, start, length);
				result	     = false;
			}

			if (ssid)
			{
				// The new session id replaces the global one and is saved with the stored login
				// details through AutoLoginSupport.
				ConstentMessages.SSID = new String(ch, start, length);
				ssid = false;
				AutoLoginSupport supporter  =  new AutoLoginSupport(activity);
				supporter.storeLogin(ConstentMessages.LoginName,ConstentMessages.SSID,ConstentMessages.My_Id,ConstentMessages.MyPassword);
			}			
		}

		public void endDocument() throws SAXException
		{
			super.endDocument();
			// Called once the reply is fully parsed, whatever value retour held.
			mOnUploadSucccess.refreshAlbum();
		} 
	}

	/**
	 * Called when the upload response has been parsed
	 */
	interface OnUploadSuccess
	{
		public void refreshAlbum();
	}

	

	/**
	 * Uploads the chosen image as multipart form data and parses the server response
	 */
	class ImageUploader implements Runnable
	{
		String FilePath = "";
		SoftAlbum album;
		/**
		 * Slot number copied at creation, so later taps on other slots do not change this upload.
		 */
		int index;
		public ImageUploader(String FilePath,SoftAlbum activity,int index)
		{
			this.FilePath = FilePath;
			album = activity;
			this.index=index;
		}

		public void run() 
		{
			try
			{
				File file = new File(FilePath);
				String exsistingFileName = new File(FilePath).getAbsolutePath();
				// The rotation angle read from the image file is sent in the upload URL together
				// with the slot index.
				int angle = GVUtilities.rotationAngleForImage(exsistingFileName);
				String urlString="";
			
				urlString = WebApisConstant.getUploadUrl(album,index,angle);
				
				urlString = WebApisConstant.escapedLoginURL(urlString);
				HttpURLConnection conn      = null;
				String            lineEnd   = "\r\n";
				String            twoHyphens= "--";
				String            boundary  = "*****";
				int    bytesRead,bytesAvailable, bufferSize;
				// Each read is capped at 512 KiB.
				final int         maxBufferSize = 512*1024;
				FileInputStream fileInputStream = null;
				DataOutputStream dos = null;

				try
				{
					System.gc();
					String resizeFilePath=GVUtilities.getTempUri2().getPath();
					// The original image is resized into a temp file and that copy is sent, while
					// the form's filename still comes from the original.
					GVUtilities.resizeImageAndStoreToPath(exsistingFileName,resizeFilePath, 1024, SoftAlbum.this);//Resize Image into a temp file
					fileInputStream = new FileInputStream(new File(resizeFilePath) );

					URL url      		  = new URL(urlString);
					conn 		 		  = (HttpURLConnection) url.openConnection();
					
					conn.setConnectTimeout(120000);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					// The boundary must match the delimiter lines written below: the part opens
					// with "--" plus boundary, and the body ends with "--" plus boundary plus
					// "--".
					conn.setRequestProperty("Content-Type","multipart/form-data;boundary="+boundary);
					dos = new DataOutputStream(conn.getOutputStream());
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					dos.writeBytes("Content-Disposition: form-data; name=\"photo\";filename=\"" + file.getName() + "\"" + lineEnd);
					dos.writeBytes(lineEnd); 
					
					Log.e("MediaPlayer", "Headers are written");
					// Chunk size follows available() capped at maxBufferSize; the loop stops once
					// a read returns no bytes.
					bytesAvailable = fileInputStream.available();
					bufferSize 	   = Math.min(bytesAvailable, maxBufferSize);
					byte[] buffer  = new byte[bufferSize];


					bytesRead = fileInputStream.read(buffer, 0, bufferSize);

					while (bytesRead > 0) 
					{
						dos.write(buffer, 0, bufferSize);

						bytesAvailable = fileInputStream.available();
						bufferSize     = Math.min(bytesAvailable, maxBufferSize);

						bytesRead      = fileInputStream.read(buffer, 0, bufferSize);
					}

					// The closing boundary marks the end of the multipart body.
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
					Log.e("fileupload", "File is written");
					fileInputStream.close();
					dos.flush();
					dos.close();
				} 
				catch (Exception e)
				{
					// Streams are closed on failure and the exception rethrown to the outer catch,
					// which shows its message in a toast.
					if (fileInputStream != null)
					{
						fileInputStream.close();
					}
					if (dos != null)
					{
						dos.close();
					}
					throw e;
				}

				// The reply is read only after the body is fully sent; an HTTP error status makes
				// getInputStream throw, which the outer catch handles.
				InputStream istream  =  conn.getInputStream();
				try 
				{
					SAXParserFactory spf  =  SAXParserFactory.newInstance();
					SAXParser        sp   =  spf.newSAXParser();
					XMLReader 		 xr   =  sp.getXMLReader();
					// On a parsed reply the callback closes the progress dialog on the UI thread
					// and shows the upload message, whose button starts the reload.
					SimpleParserForImageUpload feedHandler = new SimpleParserForImageUpload(album,new OnUploadSuccess()
					{
						public void refreshAlbum() 
						{
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									try
					                {
					                    if (mpd!=null && mpd.isShowing())
					                    {
					                        mpd.dismiss();
					                    }
					                    
					                    showUplodedAlertDialog(getResources().getString(R.string.ALBUM_PHOTO_UPLOAD));//Again refresh the Image
					                }
					                catch(Exception e)
					                {
					                    e.printStackTrace();
					                }
								}
							}); 
						}
					});
					
					xr.setContentHandler(feedHandler);
					xr.parse(new InputSource(istream));
				} 
				catch (Exception e)
				{
					// Parse errors are only logged; endDocument then never runs, so the upload
					// message is not shown.
					Log.e("MediaPlayer", "error: " + e.getMessage(), e);
				}
				finally
				{    
					if (istream != null)
					{
						istream.close();
				   }
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// String.valueOf turns a null message into "null", so the toast always gets text.
				final String error = String.valueOf(e.getMessage());
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						try
						{
							if (mpd!=null && mpd.isShowing())
							{
								mpd.dismiss();
							}
							Toast.makeText(SoftAlbum.this, error, Toast.LENGTH_LONG).show();
						}
						catch(Exception exe)
						{
							exe.printStackTrace();
						}
					}
				});
			}
		}
	}

	/*
	 * For Gallery Album Click
	 */
	View.OnClickListener mOnAlbumClickListener  = new View.OnClickListener() 
	{
		// Buttons without a tag are ignored. State 2 opens the add menu; any other state opens
		// PhotoViewer on all five URLs, starting at the static index, with the PHOTO_DELETION
		// request code.
		public void onClick(View v) 
		{
			if(v.getTag()!=null)
			{
				// Registration must come before openContextMenu, which builds the menu through
				// onCreateContextMenu.
				registerForContextMenu(v);
				if(((Integer)v.getTag()).intValue()==2)
				{
					openContextMenu(v);
				}
				else
				{
					Intent intent = new Intent(SoftAlbum.this, com.BelviTro.android.PhotoViewer.class);
					String albumurls[] = {MyProfile.album_soft_1,MyProfile.album_soft_2,MyProfile.album_soft_3,MyProfile.album_soft_4,MyProfile.album_soft_5};
					intent.putExtra("urls", albumurls);
					intent.putExtra("index", ""+index);
					intent.putExtra("from", ConstentMessages.My_Id);
					intent.putExtra("isDeleted", isDeleted);
					intent.putExtra("SoftOrPrivate","SOFT");
					SoftAlbum.this.startActivityForResult(intent, PHOTO_DELETION);
				}
			}
		}
	};
	
	/**
	 * Resolves a content URI to a file path through the media store DATA column of the first row;
	 * returns null when the query gives no cursor.
	 */
	public String getPath(Uri uri) 
    {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if(cursor!=null)
        {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        
        return null;
    }

	/**
	 *	When click album button one 
	 * @param ptrView is View pointer
	 */
	public void onClickAlbum1(View ptrView)
	{
		// Layout click handlers record their slot number in index before delegating, so the
		// listener and a later upload use that slot.
		index=1;
		mOnAlbumClickListener.onClick(ptrView);
	}
	public void onClickAlbum2(View ptrView)
	{
		index=2;
		mOnAlbumClickListener.onClick(ptrView);
	}
	public void onClickAlbum3(View ptrView)
	{
		index=3;
		mOnAlbumClickListener.onClick(ptrView);
	}
	public void onClickAlbum4(View ptrView)
	{
		index=4;
		mOnAlbumClickListener.onClick(ptrView);
	}
	/**
	 * Same as the other handlers, for the fifth slot.
	 */
	public void onClickAlbum5(View ptrView)
	{
		index=5;
		mOnAlbumClickListener.onClick(ptrView);
	}

	
}
