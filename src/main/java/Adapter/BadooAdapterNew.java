/*
 * Supplies ViewPager pages, one per entry in urls, each showing either a profile picture loaded
 * from a URL or a placeholder state chosen by a sentinel string. Each page is inflated fresh in
 * instantiateItem, added to the pager, and returned as its own key, which isViewFromObject matches
 * and destroyItem removes. Taps on the payment, ask-access and add-picture controls all route to
 * the adapter's own onClick. That method branches on view id and calls back into BadooFlipActivity
 * using userInfo, the profile whose pictures are shown.
 */
package Adapter;

import DataHolder.FavouritesUsers;

import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.BadooFlipActivity;
import com.BelviTro.android.R;
import com.BelviTro.imageloader.ImageLoader;

import java.util.Vector;

/**
 * Description: Adaptor class to display user profile pictures in the screen continuously and non stop in the screen as seen in badoo 
 *
 */

public class BadooAdapterNew extends PagerAdapter implements View.OnClickListener
{
	BadooFlipActivity context;
	/**
	 * Each entry is either an image URL or one of the sentinel strings tested in instantiateItem;
	 * its size is the page count.
	 */
	public Vector<String> urls=null;
	private ImageLoader mImageLoader=null;
	private  LayoutInflater mLayoutInflater;
	/**
	 * Both this and view hold only the most recently instantiated page, because each
	 * instantiateItem call overwrites them.
	 */
	ViewHolder viewHolder = null;
	FavouritesUsers userInfo;
	View view = null;
	
	public BadooAdapterNew(BadooFlipActivity cont,int _resource,Vector<String> urls,FavouritesUsers userInfo){
		context = cont;
		this.urls = urls;
		this.userInfo=userInfo;
		mLayoutInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context,false);
	}
	
	
	/**
	 * Empties the shared urls vector in place, so getCount drops to zero.
	 */
	public  void clear(){
		this.urls.clear();
	}
	
	/**
	 * The two payment layouts and button1/button2 raise the premium-account alert. The ask-access
	 * layout and button3 raise a confirmation whose OK calls askAccess. The add-picture layout
	 * composes a mail to userInfo. Any other id does nothing.
	 */
	public void onClick(View v){
		if (v.getId()==R.id.DefPayThumb1||v.getId()==R.id.DefBlockedThumb1||v.getId()==R.id.button1||v.getId()==R.id.button2){
			GVUtilities.premiumAccountAlert(context);}
		else if(v.getId()==R.id.DefUnblockedThumb1||v.getId()==R.id.button3){
			DialogInterface.OnClickListener dialogClick=new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					context.askAccess();
				}
			};
			// [PSEUDO] in the ASK_ACCESS text is replaced by the username, and the dialog is
			// dismissed before access is requested.
			GVUtilities.alertDialogDoubleButton(context, context.getResources().getString(R.string.ASK_ACCESS).replace("[PSEUDO]", userInfo.getUsername()), R.string.OK, R.string.CANCEL, dialogClick);
		}
		else if (v.getId()==R.id.button_addpic){
			context.composeMail(userInfo);
		}
	}

	public int getCount() {
		return urls.size();
	}
	
	@Override
	public boolean isViewFromObject(View view,Object object) {	return view.equals(object);	}

	/**
	 * Removes the same view that instantiateItem returned as the key for this position.
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}
	
	public Object instantiateItem(View pager, int position) {
		// Inflated without a parent; the page is attached to the pager only by the addView call
		// below.
		view = mLayoutInflater.inflate(R.layout.badooadapter, null);  // badooadapter
		viewHolder = new ViewHolder();

		viewHolder.noPhotoReletiveLayout=(RelativeLayout) view.findViewById(R.id.no_photo_layout);
		
		viewHolder.mainImageView = (ImageView) view.findViewById(R.id.ImageButton0);
		viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar01);
		
		viewHolder.nonPremiumSoftLayout=(RelativeLayout) view.findViewById(R.id.DefPayThumb);
		viewHolder.privateAlbumNoAccessLayout=(RelativeLayout) view.findViewById(R.id.DefUnblockedThumb);
		viewHolder.privateAlbumHasAccessNonPremiumLayout=(RelativeLayout) view.findViewById(R.id.DefBlockedThumb);
		
		viewHolder.nonPremiumSoftImageView= (ImageView) view.findViewById(R.id.ImageButton01);
		viewHolder.privateAlbumHasAccessNonPremiumImageView= (ImageView) view.findViewById(R.id.ImageButton02);
		viewHolder.privateAlbumNoAccessImageView= (ImageView) view.findViewById(R.id.ImageButton03);
		
		viewHolder.paymentButton1Layout=(RelativeLayout) view.findViewById(R.id.DefPayThumb1);
		viewHolder.askAccessButtonLayout=(RelativeLayout) view.findViewById(R.id.DefUnblockedThumb1);
		viewHolder.paymentButton2Layout=(RelativeLayout) view.findViewById(R.id.DefBlockedThumb1);
		
		viewHolder.button1 = (Button) view.findViewById(R.id.button1);
		viewHolder.button2 = (Button) view.findViewById(R.id.button2);
		viewHolder.button3 = (Button) view.findViewById(R.id.button3);
		viewHolder.addProfilePic=(RelativeLayout) view.findViewById(R.id.button_addpic);
		viewHolder.userName= (TextView) view.findViewById(R.id.text1);

		// a tap on the page itself notifies the activity
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.onHideListener();
			}
		});
		
		view.setTag(viewHolder);
		((ViewPager) pager).addView(view, 0);
		String urlString=urls.get(position);
	    // Sentinel values select placeholder states instead of a load. The no-photos value shows
	    // the username with a no-picture message, and the default value shows the unknown-profile
	    // image. Each of the three album values reveals its own overlay layout with its drawable.
	    // Any other string is treated as an image URL.
	    if (urlString.equals("USER_HAS_NO_PHOTOS")) {
	    	viewHolder.userName.setText(userInfo.getUsername()+" "+context.getResources().getString(R.string.NO_PICTURE));
			viewHolder.noPhotoReletiveLayout.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.GONE);
		 }else if(urlString.equals("DEFAULT_NO_PROFILE_PHOTO")) {
			 viewHolder.mainImageView.setImageResource(R.drawable.profileunknown);
			 viewHolder.progressBar.setVisibility(View.INVISIBLE);
		 }else if(urlString.equals("DEFAULT_SOFT_PAY_THUMBNAIL")) {
			 viewHolder.nonPremiumSoftLayout.setVisibility(View.VISIBLE);
			 viewHolder.nonPremiumSoftImageView.setBackgroundResource(R.drawable.soft_album);
		 }else if(urlString.equals("DEFAULT_PRIVATE_NO_ACCESS_THUMBNAIL")){
			 viewHolder.nonPremiumSoftLayout.setVisibility(View.GONE);
			 viewHolder.privateAlbumNoAccessLayout.setVisibility(View.VISIBLE);
			 viewHolder.privateAlbumNoAccessImageView.setBackgroundResource(R.drawable.priv_alb_blocked);
		 }else if(urlString.equals("DEFAULT_PRIVATE_NON_PREMIUM_THUMBNAIL")){
			 viewHolder.privateAlbumNoAccessLayout.setVisibility(View.GONE);
			 viewHolder.privateAlbumHasAccessNonPremiumLayout.setVisibility(View.VISIBLE);
			 viewHolder.privateAlbumHasAccessNonPremiumImageView.setBackgroundResource(R.drawable.priv_alb_unblocked);
		 }else{
			 // The progress bar is stored as the image view's tag before the load begins, tying it
			 // to this page's image.
			 viewHolder.mainImageView.setTag(viewHolder.progressBar);
			 mImageLoader.loadImage(urlString,viewHolder.mainImageView);
		 }
		
		// Every control gets the shared listener, whichever state the page shows.
		viewHolder.paymentButton1Layout.setOnClickListener(this);
		viewHolder.askAccessButtonLayout.setOnClickListener(this);
		viewHolder.paymentButton2Layout.setOnClickListener(this);
		viewHolder.button1.setOnClickListener(this);
		viewHolder.button2.setOnClickListener(this);
		viewHolder.button3.setOnClickListener(this);
		viewHolder.addProfilePic.setOnClickListener(this);
		return  view;
	}
		
	/**
	 * Holds the looked-up child views of one page and is stored as that page's tag.
	 */
	static class ViewHolder{
		public RelativeLayout noPhotoReletiveLayout;
		public ImageView noPhotoImageView;
		public ImageView mainImageView;
		public ProgressBar progressBar;
		public RelativeLayout nonPremiumSoftLayout;
		public RelativeLayout privateAlbumNoAccessLayout;
		public RelativeLayout privateAlbumHasAccessNonPremiumLayout;
		public ImageView nonPremiumSoftImageView;
		public ImageView privateAlbumHasAccessNonPremiumImageView;
		public ImageView privateAlbumNoAccessImageView;
		public RelativeLayout paymentButton1Layout;
		public RelativeLayout askAccessButtonLayout;
		public RelativeLayout paymentButton2Layout;
		public TextView  userName;
		public Button button1;
		public Button button2;
		public Button button3;
		public RelativeLayout addProfilePic;
	}

}
