/*
 * Renders a chat conversation as list rows for the Chat activity, choosing the left or right
 * layout by comparing each message's sender with ConstentMessages.My_Id. Text messages fill a
 * wrapping TextView. An empty message marks a photo, whose thumbnail is read from the storage
 * path; if it is absent, a background thread fetches it, writes it there and asks the list to
 * redraw. Tapping a photo opens PhotoViewer with its full URL, and for the friend's photos only
 * when RegistrationValues.premiumuser is set. The static photoDownloaderQueue, shared by every
 * instance, allows one running download per thumbnail path.
 */
package Adapter;

import DataHolder.MailHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.ImageLoader;
import com.BelviTro.android.Chat;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.PatchInputStream;
import com.BelviTro.android.PhotoViewer;
import com.BelviTro.android.R;

import content.ConstentMessages;
import content.ConversationHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class convesationAdapter extends ArrayAdapter{

	ProgressDialog dialog;
	MailHolder holder;
	int resource,pos;
	Chat context;
	Vector users;
	/**
	 * Avatar URLs handed to the image loader on each getView call; they stay null until setUrls is
	 * called.
	 */
	private String myPhotoUrl=null;
	private String friendPhotoUrl=null;
	ImageLoader mImageLoader = null;
	/**
	 * Relative photo paths whose download is running; because it is static, every adapter instance
	 * checks the same set before starting a thread.
	 */
	public static Vector<String> photoDownloaderQueue=new Vector<String>();

	public convesationAdapter(Chat cont, int _resource, Vector users) {
		super(cont, _resource, users);
		resource=_resource;
		context=cont;
		this.users=users;
		mImageLoader = new ImageLoader(context);	

	}
	/**
	 * Swaps the vector read by getCount and getView, while the list given to the superclass stays
	 * the same; the rows change only after notifyDataSetChanged.
	 */
	public void setData(Vector users){
		this.users=users;
	}
	public void setUrls(String me,String friend){
		myPhotoUrl=me;
		friendPhotoUrl=friend;

	}
	
	@Override
	public int getCount() {
		// Counts the users field rather than the superclass list, so setData changes the row
		// count.
		return users.size();
	}
	
	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {

		RelativeLayout rl;
		pos=position;
		// A new row is a RelativeLayout holding the inflated resource, while a recycled row is
		// reused as it is, so every property set below must be reset for each position.
		if (convertView == null) {
			rl=new RelativeLayout(getContext());
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, rl,true);
		}
		else {
			rl=(RelativeLayout)convertView;
			
		}
		try
		{					
			// A null sender or a wrong element type throws, and the empty catch at the end returns
			// the row unchanged.
			ConversationHolder data=(ConversationHolder) users.elementAt(position);
			String senderId=data.getMessfrom_id_membre();
	
		  // The local user's messages use mainlayout1 with the user's avatar, and all others use
		  // mainlayout2 with the friend's.
		  if(senderId.equals(ConstentMessages.My_Id))
		  {		
			  TextView v= (TextView) rl.findViewById(R.id.chatmesg1);
			  // Text, background and tag are cleared first because a recycled row may still show a
			  // photo or text from another position.
			  v.setText("");
			  v.setBackgroundDrawable(null);
			  // The position is stored on the view so the click listener can look up the row's
			  // data when tapped instead of capturing it.
			  v.setTag(position);

			  // An empty message means the entry is a photo
			  if(data.getMessage().equals(""))
			  {
				  
				  // Fixed thumbnail box of 77 by 90 dp; at a density of 2.0 that gives 154 by 180
				  // pixels.
				  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pxFromDp(77), pxFromDp(90));
				  v.setLayoutParams(params); 
				
				  // A cached thumbnail becomes the background; otherwise a download starts and the
				  // box stays blank until the redraw that the download triggers.
				  Bitmap bitmap=getPhotoFromSDcardForPath(data.getDirectPhoto_vignette());
				  if(bitmap!=null){
					  v.setBackgroundDrawable(new BitmapDrawable(bitmap));
				  }
				  else{
					  downloadPhotoForPath(data.getDirectPhoto_vignette());
					  v.setText("");
				  }

				  v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView tapView=(TextView)v;
						int tag = (Integer) tapView.getTag();
						final ConversationHolder data=(ConversationHolder) users.elementAt(tag);
						Intent i = new Intent(context, PhotoViewer.class);
						// The full-size photo path, not the thumbnail, is joined to the base URL
						// and passed to PhotoViewer as a one-element array.
						String[] urls={GVConstants.baseURL()+data.getDirectPhoto()};
						i.putExtra("urls",urls);
						context.startActivity(i);

					}
				});
				  

			 } 
			 else{
				  // Text rows restore wrap-content size and drop the listener, so a recycled photo
				  // row does not stay clickable.
				  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				  v.setLayoutParams(params); 
				  
				  v.setText(data.getMessage());
				  v.setOnClickListener(null);
			 }
			  				  
			((RelativeLayout) rl.findViewById(R.id.mainlayout1)).setVisibility(View.VISIBLE);
			((RelativeLayout) rl.findViewById(R.id.mainlayout2)).setVisibility(View.GONE);
	        mImageLoader.DisplayImage(myPhotoUrl, ((ImageButton)rl.findViewById(R.id.imageButton1)));
		 }
		 else
		 {	
		  			  
			  TextView v=(TextView) rl.findViewById(R.id.chatmesg11);
			  v.setText("");
			  v.setBackgroundDrawable(null);
			  v.setTag(position);

			  ((RelativeLayout) rl.findViewById(R.id.mainlayout1)).setVisibility(View.GONE);
			  ((RelativeLayout) rl.findViewById(R.id.mainlayout2)).setVisibility(View.VISIBLE);
		
			  mImageLoader.DisplayImage(friendPhotoUrl, ((ImageButton)rl.findViewById(R.id.imageButton11)));
			  

			  // Same photo handling as for the user's own messages, except that opening the photo
			  // requires a premium account.
			  if(data.getMessage().equals("")){

				  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pxFromDp(77), pxFromDp(90));
				  v.setLayoutParams(params); 
				  
				  Bitmap bitmap=getPhotoFromSDcardForPath(data.getDirectPhoto_vignette());
				  if(bitmap!=null){
					  v.setBackgroundDrawable(new BitmapDrawable(bitmap));
				  }
				  else{
					  downloadPhotoForPath(data.getDirectPhoto_vignette());
					  v.setText("");
				  }
				  
				  v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Only premium users may open the friend's photos
						if(RegistrationValues.premiumuser){
							TextView tapView=(TextView)v;
							int tag = (Integer) tapView.getTag();
							final ConversationHolder data=(ConversationHolder) users.elementAt(tag);
							Intent i = new Intent(context, PhotoViewer.class);
							String[] urls={GVConstants.baseURL()+data.getDirectPhoto()};
							i.putExtra("urls",urls);
							context.startActivity(i);
						}else{ 
							// Users without premium get GVUtilities.premiumAccountAlert instead of
							// the viewer.
							GVUtilities.premiumAccountAlert(context);
						}
					}
				});
			  
			  
			  } 
			  else{
				  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				  v.setLayoutParams(params); 
				  v.setText(data.getMessage());	
				  v.setOnClickListener(null);
			  }
		 }
			
	  }
      catch(Exception e)
	  {}
		
		return rl;
	}
	
	/* Downloads the photo once, stores it on the SD card and refreshes the list */
	private void downloadPhotoForPath(final String url) {
		// Nothing starts if the path is already queued or no SD card is present.
		if(!photoDownloaderQueue.contains(url) && GVUtilities.isSdCardPresent()){
			photoDownloaderQueue.add(url);
			
			Thread thread=new Thread() {			 
				public void run() {					
					try {						
						URL myImageURL = new URL(GVConstants.baseURL() + url); 			
						HttpURLConnection connection=(HttpURLConnection)myImageURL.openConnection(); 
						connection.setRequestMethod("GET");
						connection.setDoOutput(false);
						connection.setDoInput(true);
						connection.connect();	
						
						File file=new File(GVConstants.getStoragePath());
						file.mkdir();
						// The file name keeps its leading slash, so img/t/abc.jpg gives /abc.jpg,
						// which is appended to the storage path.
						String photofilename = myImageURL.getFile().substring(myImageURL.getFile().lastIndexOf('/'));
						
						File file1=new File(GVConstants.getStoragePath()+photofilename);
						
						InputStream input = connection.getInputStream();
						try {
						// The response is decoded and then re-encoded as JPEG at quality 95, so
						// the stored file is a JPEG whatever format the server sent.
						PatchInputStream opt=new PatchInputStream(input);  
						Bitmap myBitmap = BitmapFactory.decodeStream(opt);					
						// The card is checked again because it may have been removed during the
						// download.
						if(GVUtilities.isSdCardPresent()){
							file1.createNewFile();
							FileOutputStream fos = new FileOutputStream(file1);
							try {
								myBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
							} finally {
								fos.close();
							}
						}
						
						} finally {
							connection.disconnect();
							input.close();
						}
						// The path leaves the queue once the steps above finish without throwing.
						// The redraw is posted to the UI thread, where adapter changes must run,
						// and the next getView then finds the saved file.
						photoDownloaderQueue.remove(url);
						context.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								notifyDataSetChanged();
							}
						});						
					} catch (Exception e) {
						e.printStackTrace();
					}catch(Error err){
						err.printStackTrace();
					}
				}		 		
			};
			thread.start();
		}
	}
	
	Bitmap getPhotoFromSDcardForPath(final String url){
		// The last slash-separated segment is the file name, so photos/12/thumb.jpg gives
		// thumb.jpg. decodeFile returns null for a missing or unreadable file, and getView treats
		// null as not cached.
		String[] str=url.split("/");
		String photofilename=str[str.length-1];
		Bitmap bmp=BitmapFactory.decodeFile(GVConstants.getStoragePath() + photofilename);
		return bmp;
	}
	
	private int pxFromDp(float dp) {
		// The fallback assumes a density of 3, and the cast applies to dp before the multiply, so
		// 77.5 gives 231. The real density replaces it unless reading the resources throws.
		int returnValue = (int) dp * 3;
		try{
			returnValue=(int) (dp * context.getResources().getDisplayMetrics().density);
		}catch (Exception e) {
			e.printStackTrace();
		}
	    return returnValue;
	}
	
	/**
	 * On any message it dismisses dialog if it is set; a failure to dismiss is only printed.
	 */
	Handler imageDownloadHandler=new Handler(){
		public void handleMessage(Message msg) {
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};
	
	
}
