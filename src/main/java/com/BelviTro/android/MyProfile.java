/*
 * Shows a member profile: the signed-in user's own data from content.MyProfile, or another
 * member's from OtherUserInfo. Labeled rows are filled and any empty row or section is collapsed.
 * HandleOncreate picks the profile from the "from" extra and starts a background download.
 * onSuccess then posts to a main-thread Handler: setUserProfInfo paints the own profile through
 * the populate* methods, and setforother paints another member through updateUserProfile.
 * RegistrationValues.premiumuser decides whether sections expand or stay locked behind the
 * subscription alert. A shared ProgressDialog covers each load and album fetch.
 */
package com.BelviTro.android;

import DataHolder.FavouritesUsers;
import DataHolder.RelationShip;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.AlbumUrlDownloadListner;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.imageloader.ImageLoader;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ConstentMessages;
import content.OtherUserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import parsers.LoginParser;

import prilaRex.HandleUserProfile;

public class MyProfile extends BaseActivity implements  ParserResponseListener,AlbumUrlDownloadListner
{
	/**
	 * Created and shown in HandleOncreate and shown again when an album fetch starts. It is
	 * dismissed by setUserProfInfo, updateUserProfile, onFailure and onAlbumURlsDownloaded, so
	 * each load path must end by closing it.
	 */
	ProgressDialog dialog;
	
	/**
	 * Id of the profile on screen. HandleOncreate replaces the empty default with either the
	 * caller's "from" extra or ConstentMessages.My_Id, so onSuccess and onResume can compare it
	 * against My_Id to tell the own profile from another member's.
	 */
	String from = "";
	/**
	 * Album URLs of the viewed member. onAlbumURlsDownloaded replaces both vectors and
	 * onClickedAlbum copies them into the intent.
	 */
	public Vector<String> softAlbumUrls = new Vector<String>();
	public Vector<String> priveAlbumUrls = new Vector<String>();
	/**
	 * Access flag delivered with the album URLs; it is stored only when the callback's user id
	 * matches the member currently in OtherUserInfo.
	 */
	public boolean mHasAccess=false;
	/**
	 * Album download task. A new one is created on every album click in customizeAlbumButton, with
	 * this activity as its listener.
	 */
	BadooAsyncTask mBadooAsyncTask = null;
	
	/**
	 * Read from the "HAS_ACCESS" extra in HandleOncreate; it stays false when the intent carries
	 * no extras.
	 */
	private boolean hasAccess;
	/**
	 * Member whose album is being fetched. It is built from OtherUserInfo's name and id at click
	 * time.
	 */
	public FavouritesUsers currentUserInfo = null;

	RelativeLayout html;

	/**
	 * Builds a share message recommending the viewed member and lets the user pick the sending
	 * app.
	 */
	private void referToAFriend()
	{

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("*/*");


		String object = getResources().getString(R.string.BADOO_OBJECT);
		String him = getResources().getString(R.string.BADOO_HIM);
		String her = getResources().getString(R.string.BADOO_HER);

		// Gender "1" fills [GENDER] with the "him" string and "2" with the "her" string. Any other
		// value, including an empty one, leaves the placeholder in the subject as it is.
		if(OtherUserInfo.gender.equals("1")){
			object = object.replace("[GENDER]", him);
		}else if(OtherUserInfo.gender.equals("2")){
			object = object.replace("[GENDER]", her);
		}

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, object);

		String body = getResources().getString(R.string.SEND_PROFILE_TO_FRIEND_BODY);
		// The placeholders are filled in turn: the store link from GVConstants, the signed-in
		// user's name from content.MyProfile, then the viewed member's name from OtherUserInfo.
		// Html.fromHtml turns the resource's markup into styled text before it is put in
		// EXTRA_TEXT.
		body = body.replace("[ITUNES_LINK]", GVConstants.GVItunesLINK);
		body = body.replace("[PSEUDO1]", content.MyProfile.UserName);
		body = body.replace("[PSEUDO2]", OtherUserInfo.UserName);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));

		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Opens the album screen for the member in OtherUserInfo, using the URL lists stored by
	 * onAlbumURlsDownloaded.
	 */
	private void onClickedAlbum()
	{
		Intent intent = new Intent(MyProfile.this, BadooToAlbum.class);
		// Intent extras take String arrays, so each Vector is copied element by element. An empty
		// Vector yields a zero-length array and the album screen still opens.
		String [] softURLarray = new String[softAlbumUrls.size()];
		for(int i=0;i<softAlbumUrls.size();i++)
		{
			softURLarray[i] = softAlbumUrls.elementAt(i);
		}
		String [] privateURLarray = new String[priveAlbumUrls.size()];
		for(int i=0;i<priveAlbumUrls.size();i++)
		{
			privateURLarray[i] = priveAlbumUrls.elementAt(i);
		}

		intent.putExtra("SOFTURLS", softURLarray);
		intent.putExtra("PRIVATEURLS", privateURLarray);
		// Name and id come from the static OtherUserInfo, the member currently shown, not from
		// currentUserInfo.
		intent.putExtra("username", OtherUserInfo.UserName);
		intent.putExtra("userid", OtherUserInfo.userID);

		startActivity(intent);
	}

	/**
	 * Callback from the album task. The progress dialog shown by the album click is dismissed for
	 * every result. The URLs are kept and the album opened only when uID equals
	 * OtherUserInfo.userID, so a result for a member who has since been replaced only closes the
	 * dialog. For example, a reply for "42" arriving while "57" is shown opens nothing.
	 */
	@Override
	public void onAlbumURlsDownloaded(String uID, HashMap<String, String> profileUrls,
	                                  Vector<String> softUrls, Vector<String> privateUrls,boolean hasAccess) {

		dialog.dismiss();
		if(OtherUserInfo.userID.equals(uID))
		{
			softAlbumUrls = softUrls;
			priveAlbumUrls = privateUrls;
			mHasAccess = hasAccess;
			onClickedAlbum();
		}
	}



	/**
	 * Shared by every locked control on this screen. It logs a subscription-alert analytics event
	 * labeled "Others Profile Details", stores the same label in GVConstants.GAN_variable and then
	 * opens the premium account alert.
	 */
	View.OnClickListener PayPalClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert, "Others Profile Details",GVConstants.GANValue);
			GVConstants.GAN_variable= "Others Profile Details";

			GVUtilities.premiumAccountAlert(MyProfile.this);
		}
	};

	// Each of the following listeners toggles the details of one profile section.
	public View.OnClickListener myLooKshow = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The details layout's visibility is the only state kept. VISIBLE switches to GONE
			// with the plain "button" arrow; anything else, GONE or INVISIBLE, switches to VISIBLE
			// with the "button_down" arrow.
			ImageButton arrow = (ImageButton) MyProfile.this.findViewById(R.id.MyLookshow);
			LinearLayout details = (LinearLayout) MyProfile.this.findViewById(R.id.MyLooklayout);
			if (details.getVisibility() == View.VISIBLE) {
				arrow.setBackgroundResource(R.drawable.button);
				details.setVisibility(View.GONE);
			} else {
				arrow.setBackgroundResource(R.drawable.button_down);
				details.setVisibility(View.VISIBLE);
			}
		}
	};

	public View.OnClickListener myHotLookShow = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same toggle rule, applied to the hot-profile arrow and its details layout.
			ImageButton arrow = (ImageButton) MyProfile.this.findViewById(R.id.MyHotshow);
			LinearLayout details = (LinearLayout) MyProfile.this.findViewById(R.id.MyHotProfilelayout);
			if (details.getVisibility() == View.VISIBLE) {
				arrow.setBackgroundResource(R.drawable.button);
				details.setVisibility(View.GONE);
			} else {
				arrow.setBackgroundResource(R.drawable.button_down);
				details.setVisibility(View.VISIBLE);
			}
		}
	};

	public View.OnClickListener moreAbtMeShow = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same toggle rule, applied to the "more about me" arrow and layout.
			ImageButton arrow = (ImageButton) MyProfile.this.findViewById(R.id.MoreAbtmeshow);
			LinearLayout details = (LinearLayout) MyProfile.this.findViewById(R.id.Moreabtmelayout);
			if (details.getVisibility() == View.VISIBLE) {
				arrow.setBackgroundResource(R.drawable.button);
				details.setVisibility(View.GONE);
			} else {
				arrow.setBackgroundResource(R.drawable.button_down);
				details.setVisibility(View.VISIBLE);
			}
		}
	};

	public View.OnClickListener myIdealShow = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same toggle rule, applied to the ideal-partner arrow and layout.
			ImageButton arrow = (ImageButton) MyProfile.this.findViewById(R.id.MyIdealshow);
			LinearLayout details = (LinearLayout) MyProfile.this.findViewById(R.id.MyIdeaLayout);
			if (details.getVisibility() == View.VISIBLE) {
				arrow.setBackgroundResource(R.drawable.button);
				details.setVisibility(View.GONE);
			} else {
				arrow.setBackgroundResource(R.drawable.button_down);
				details.setVisibility(View.VISIBLE);
			}
		}
	};

	public void setNoTitle()
	{

		// requestWindowFeature must run before setContentView, which is why onCreate calls
		// setNoTitle first. Calling it after content is set makes the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	/**
	 * Set when the mood editor is launched so onResume refreshes the mood line once on return.
	 */
	boolean moodModify;
	Bitmap myBitmap;
	
	/**
	 * Paints another member from the static OtherUserInfo on the main thread, called only by
	 * setforother. It fills the header and top rows and the relationship icons, then hides the
	 * edit links and member checkout and shows the send-profile button. For premium viewers it
	 * fills every section and shows each one only if a row has text. For other viewers it locks
	 * the sections instead. It ends by dismissing the progress dialog.
	 */
	public void updateUserProfile() {

	    // The picture for the same path is requested twice, both targeting userProfileImg.
	    // ImageDownload prefixes GVConstants.baseURL() and runs on its own thread, and ImageLoader
	    // receives the path as given. The view keeps whichever image arrives last.
	    ImageDownload image = new ImageDownload(OtherUserInfo.largeThumnailsPath);
        new Thread(image).start();
		
		ImageLoader oImageLoader = new ImageLoader(MyProfile.this);
		oImageLoader.DisplayImage(
						OtherUserInfo.largeThumnailsPath, 
						(ImageView) this.findViewById(R.id.userProfileImg));

		((TextView) this.findViewById(R.id.profileName)).setText(
				OtherUserInfo.UserName);

		// An age of "34" gives "34 <YEAR string>,<orientation>". An empty age shows the
		// orientation alone. age must be non-null because length() is called on it.
		if (OtherUserInfo.age.length() > 0) {

			((TextView) this.findViewById(R.id.ageandType))
					.setText(OtherUserInfo.age
							+ " "
							+ this.getResources().getString(R.string.YEAR)
							+ "," + OtherUserInfo.orientation);

		} else {

			((TextView) this.findViewById(R.id.ageandType))
					.setText(OtherUserInfo.orientation);

		}

		((TextView) this.findViewById(R.id.city)).setText(
				OtherUserInfo.city);
		((TextView) this.findViewById(R.id.countryandpin)).setText(
				OtherUserInfo.country + ","
						+ OtherUserInfo.pincode);

		// mood text

		String mood = this.getResources().getString(
				R.string.SYRELOR_MOOD);
		// [MOOD] is replaced with the text that ValuesHolder maps to the member's mood id.
		mood = mood.replace("[MOOD]", new ValuesHolder()
				.getMoodsByID(OtherUserInfo.mood));
		((TextView) this.findViewById(R.id.moods)).setText(mood);

		// header Text.
		((TextView) this.findViewById(R.id.header)).setText(this
				.getString(R.string.Prof_Others_Title_Prefix)
				+ " "
				+ OtherUserInfo.UserName);

		// relation ship
		String[] relation = OtherUserInfo.typesofRelationship
				.split(",");
		((ImageButton) this.findViewById(R.id.ImageButton01))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton02))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton03))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton04))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton05))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton06))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton07))
				.setVisibility(View.GONE);

		// Each comma-separated id in typesofRelationship is matched against the relationship list
		// from ValuesHolder. All seven icons were hidden just before, so no icon from an earlier
		// profile remains. For "1,3", icons 01 and 03 become visible; an id absent from the list,
		// such as "9", shows nothing. A new ValuesHolder is built on every inner iteration.
		for (int i = 0; relation.length > i; i++) {
			for (int idex = 0; new ValuesHolder().getRelationship()
					.size() > idex; idex++) {
				String relationid = ((RelationShip) new ValuesHolder().getRelationship()
						.elementAt(idex)).getId();
				int currentRelationId = 0;
				// Only ids that appear in the ValuesHolder list reach Integer.parseInt. A listed
				// id that is not numeric would throw NumberFormatException.
				if (relationid.equals(relation[i])) {

					currentRelationId = Integer.parseInt(relationid);

				} else {

					continue;

				}

				switch (currentRelationId) {

                    case 1:
                        ((ImageButton) this.findViewById(R.id.ImageButton01))
                                .setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        ((ImageButton) this.findViewById(R.id.ImageButton02))
                                .setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ((ImageButton) this.findViewById(R.id.ImageButton03))
                                .setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ((ImageButton) this.findViewById(R.id.ImageButton04))
                                .setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ((ImageButton) this.findViewById(R.id.ImageButton05))
                                .setVisibility(View.VISIBLE);
                        break;

                    case 6:
                        // Icon 06 is shown only when GVConstants.isYouMe() is false. In the other
                        // mode it stays hidden even if the member lists that relationship.
                        if (!GVConstants.isYouMe()) {

                            ((ImageButton) this.findViewById(R.id.ImageButton06)).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        ((ImageButton) this.findViewById(R.id.ImageButton07))
                                .setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

			}
		}

		((RelativeLayout) this
				.findViewById(R.id.memberchkout))
				.setVisibility(View.INVISIBLE);
		((TextView) this.findViewById(R.id.moodModify))
				.setVisibility(View.INVISIBLE);
		((RelativeLayout) this
				.findViewById(R.id.sendProfile))
				.setVisibility(View.VISIBLE);
		
		// Replaces the manageAlbum click handler that HandleOncreate installed, which opened the
		// signed-in user's own album editor, with one suited to the viewed member.
		customizeAlbumButton();

		((TextView) this.findViewById(R.id.aboutmeModify))
				.setVisibility(View.INVISIBLE);
		((TextView) this.findViewById(R.id.MyLookModify))
				.setVisibility(View.INVISIBLE);
		((TextView) this
				.findViewById(R.id.MyHotProfileModify))
				.setVisibility(View.INVISIBLE);
		((TextView) this.findViewById(R.id.moreabtmeModify))
				.setVisibility(View.INVISIBLE);
		((TextView) this
				.findViewById(R.id.MyIdealTextModify))
				.setVisibility(View.INVISIBLE);


		// Records whether any basic row has text. Each populateTheTextView call is the left
		// operand of ||, so it runs for every row even after the flag is true. Swapping the
		// operands would short-circuit and leave later rows unfilled.
		boolean BasicProfInfo = false;
		TextView t = (TextView) this
				.findViewById(R.id.Prof_B_title_value);
		if(populateTheTextView(t,OtherUserInfo.titleBasic)||BasicProfInfo)
		{
			BasicProfInfo = true;
		}

		TextView t1 = (TextView) this
				.findViewById(R.id.Prof_B_announce_value);
		if(populateTheTextView(t1,OtherUserInfo.basicDescription)||BasicProfInfo)
		{
			BasicProfInfo = true;
		}
		TextView t2 = (TextView) this
				.findViewById(R.id.Prof_B_Orientation_value);
		if(populateTheTextView(t2,OtherUserInfo.basic_orientation)||BasicProfInfo)
		{
			BasicProfInfo = true;
		}


		TextView t3 = (TextView) this
				.findViewById(R.id.Prof_B_TypeOfRel_value);
		if(populateTheTextView(t3,OtherUserInfo.typerelationlbl)||BasicProfInfo)
		{
			BasicProfInfo = true;
		}


		TextView t4 = (TextView) this
				.findViewById(R.id.Prof_B_LokingFor_value);
		if(populateTheTextView(t4,OtherUserInfo.jecherge)||BasicProfInfo)
		{
			BasicProfInfo = true;
		}


		TextView t5 = (TextView) this
				.findViewById(R.id.age_range_value);
		if(populateTheTextView(t5,OtherUserInfo.age_de+" "+ this.getString(R.string.REG_AND)+" " + OtherUserInfo.age_a)|| BasicProfInfo)
		{
			BasicProfInfo = true;
		}

		TextView t6 = (TextView) this
				.findViewById(R.id.Prof_B_Whois_value);

		// Same show-or-hide rule as populateTheTextView, written out for the "who is" row. An
		// empty value hides the row's parent.
		if (!OtherUserInfo.quieste.equals("")&& OtherUserInfo.quieste.length()>0)
		{

			t6.setText(OtherUserInfo.quieste);
			BasicProfInfo = true;
		}else
		{
			((View)t6.getParent()).setVisibility(View.GONE);
		}


		TextView t7 = (TextView) this
				.findViewById(R.id.Prof_B_DatingCountry_value);
		if(populateTheTextView(t7,OtherUserInfo.paysrencontress)||BasicProfInfo)
		{
			BasicProfInfo = true;
		}

		TextView role = (TextView) this.findViewById(R.id.Prof_B_Role);
		TextView roleValue = (TextView) this.findViewById(R.id.Prof_B_Role_value);
		TextView marital = (TextView) this.findViewById(R.id.Prof_MA_MaritalState);
		TextView maritalValue = (TextView) this.findViewById(R.id.Prof_MA_MaritalState_value);

		// Role and marital state share this place in the basic section. In isYouMe mode the
		// marital state is filled and the role hidden; otherwise the role is filled and the
		// marital state hidden.
		if (GVConstants.isYouMe())
		{

			TextView t8 = (TextView) this.findViewById(R.id.Prof_MA_MaritalState_value);

			if(populateTheTextView(t8,OtherUserInfo.situation)||BasicProfInfo)
			{
				BasicProfInfo = true;
			}

			marital.setVisibility(View.VISIBLE);
			maritalValue.setVisibility(View.VISIBLE);
			role.setVisibility(View.GONE);
			roleValue.setVisibility(View.GONE);

		}
		else
		{

			TextView t8 = (TextView) this.findViewById(R.id.Prof_B_Role_value);
			if(populateTheTextView(t8,OtherUserInfo.role)||BasicProfInfo)
			{
				BasicProfInfo = true;
			}

			role.setVisibility(View.VISIBLE);
			roleValue.setVisibility(View.VISIBLE);
			marital.setVisibility(View.GONE);
			maritalValue.setVisibility(View.GONE);
		}

		// Premium viewers get expandable sections. Each arrow and its header layout share one
		// toggle listener, so tapping either expands or collapses it. Only one of the hot and
		// ideal sections is wired, chosen by GVConstants.isYouMe(), and the other container is
		// hidden.
		if (RegistrationValues.premiumuser == true) {

			((ImageButton) this.findViewById(R.id.MyLookshow))
					.setVisibility(View.VISIBLE);
			((ImageButton) this.findViewById(R.id.MyLookshow))
					.setOnClickListener(myLooKshow);
			this.findViewById(R.id.layout1)
					.setOnClickListener(myLooKshow);


			if (!GVConstants.isYouMe()) {

				((RelativeLayout) this.findViewById(R.id.idealRL)).setVisibility(View.GONE);
				((ImageButton) this.findViewById(R.id.MyHotshow))
						.setVisibility(View.VISIBLE);
				((ImageButton) this.findViewById(R.id.MyHotshow))
						.setOnClickListener(myHotLookShow);
				this.findViewById(R.id.layout2)
						.setOnClickListener(myHotLookShow);

			} else {

				((RelativeLayout) this.findViewById(R.id.hotRL)).setVisibility(View.GONE);
				((ImageButton) this.findViewById(R.id.MyIdealshow))
						.setVisibility(View.VISIBLE);
				((ImageButton) this.findViewById(R.id.MyIdealshow))
						.setOnClickListener(myIdealShow);
				this.findViewById(R.id.layout5)
						.setOnClickListener(myIdealShow);
			}

			((ImageButton) this.findViewById(R.id.MoreAbtmeshow))
					.setVisibility(View.VISIBLE);
			((ImageButton) this.findViewById(R.id.MoreAbtmeshow))
					.setOnClickListener(moreAbtMeShow);

			this.findViewById(R.id.layout3)
					.setOnClickListener(moreAbtMeShow);


			// Becomes true when any "more about me" row has text. After all sections are filled it
			// decides whether the section's title, arrow and layout are shown at all.
			boolean MoreAbtInfo = false;

			TextView kids = (TextView) this.findViewById(R.id.more_kids);
			TextView kidsValue = (TextView) this.findViewById(R.id.more_kids_value);
			TextView numberKids = (TextView) this.findViewById(R.id.more_number_kids);
			TextView numberKidsValue = (TextView) this.findViewById(R.id.more_number_kids_value);
			TextView religion = (TextView) this.findViewById(R.id.more_religion);
			TextView religionValue = (TextView) this.findViewById(R.id.more_religion_value);
			TextView religious = (TextView) this.findViewById(R.id.more_religious);
			TextView religiousValue = (TextView) this.findViewById(R.id.more_religious_value);
			TextView othersMarital = (TextView) this.findViewById(R.id.more_MaritalState);
			TextView othersMaritalValue = (TextView) this.findViewById(R.id.more_MaritalState_value);

			// In isYouMe mode this section shows the kids, number of kids, religion and
			// religiousness rows and hides its marital row; the other mode does the reverse.
			if (GVConstants.isYouMe()) {

				TextView t9 = (TextView) this.findViewById(R.id.more_kids_value);

				if(populateTheTextView(t9,OtherUserInfo.pKids)||MoreAbtInfo)
				{
					MoreAbtInfo = true;
				}


				TextView t10 = (TextView) this.findViewById(R.id.more_number_kids_value);

				if(populateTheTextView(t10,OtherUserInfo.pNoOfKids)||MoreAbtInfo)
				{
					MoreAbtInfo = true;
				}

				//religion
				TextView t11 = (TextView) this.findViewById(R.id.more_religion_value);

				if(populateTheTextView(t11,OtherUserInfo.pReligion)||MoreAbtInfo)
				{
					MoreAbtInfo = true;
				}

				//religious

				TextView t12 = (TextView) this.findViewById(R.id.more_religious_value);

				if(populateTheTextView(t12,OtherUserInfo.pHowReligious)||MoreAbtInfo)
				{
					MoreAbtInfo = true;
				}

				kids.setVisibility(View.VISIBLE);
				kidsValue.setVisibility(View.VISIBLE);
				numberKids.setVisibility(View.VISIBLE);
				numberKidsValue.setVisibility(View.VISIBLE);
				religion.setVisibility(View.VISIBLE);
				religionValue.setVisibility(View.VISIBLE);
				religious.setVisibility(View.VISIBLE);
				religiousValue.setVisibility(View.VISIBLE);

				othersMarital.setVisibility(View.GONE);
				othersMaritalValue.setVisibility(View.GONE);

			} else {

				TextView t8 = (TextView) this.findViewById(R.id.more_MaritalState_value);

				if(populateTheTextView(t8,OtherUserInfo.situation)||MoreAbtInfo)
				{
					MoreAbtInfo = true;
				}


				othersMarital.setVisibility(View.VISIBLE);
				othersMaritalValue.setVisibility(View.VISIBLE);

				kids.setVisibility(View.GONE);
				kidsValue.setVisibility(View.GONE);
				numberKids.setVisibility(View.GONE);
				numberKidsValue.setVisibility(View.GONE);
				religion.setVisibility(View.GONE);
				religionValue.setVisibility(View.GONE);
				religious.setVisibility(View.GONE);
				religiousValue.setVisibility(View.GONE);

			}


			// The smoking, dating-place, zodiac, job, education, languages, couple, loyalty,
			// spare-time, sports and vacation rows are common to both modes. Each one updates
			// MoreAbtInfo through the same left-operand pattern.
			TextView t9 = (TextView) this.findViewById(R.id.Prof_MA_Smoking_value);

			if(populateTheTextView(t9,OtherUserInfo.tobacco)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}


			TextView t10 = (TextView) this.findViewById(R.id.Prof_MA_OpinionSmoking_value);

			if(populateTheTextView(t10,OtherUserInfo.opiniontobacco)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			TextView t11 = (TextView) this.findViewById(R.id.Prof_MA_ForaDatePrefers_value);

			if(populateTheTextView(t11,OtherUserInfo.lieurecontre)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			//Astro
			TextView t12 = (TextView) this.findViewById(R.id.Prof_MA_Astro_value);

			if(populateTheTextView(t12,OtherUserInfo.zodiac)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			TextView t13 = (TextView) this.findViewById(R.id.Prof_MA_CurrentJob_value);
			if(populateTheTextView(t13,OtherUserInfo.currentJob)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}
			TextView t14 = (TextView) this.findViewById(R.id.Prof_MA_Education_value);

			if(populateTheTextView(t14,OtherUserInfo.etucation)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}


			TextView t15 = (TextView) this.findViewById(R.id.Prof_B_Speak_value);
			if(populateTheTextView(t15,OtherUserInfo.languages)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}


			TextView t16 = (TextView) this.findViewById(R.id.Prof_MA_Coupleis_value);
			if(populateTheTextView(t16,OtherUserInfo.coupleC_est)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}


			TextView t17 = (TextView) this.findViewById(R.id.Prof_MA_Loyalities_value);
			if(populateTheTextView(t17,OtherUserInfo.fedelite)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			TextView t18 = (TextView) this.findViewById(R.id.Prof_MA_SpareTimes_value);
			if(populateTheTextView(t18,OtherUserInfo.tempslibre)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			TextView t19 = (TextView) this.findViewById(R.id.Prof_MA_Sports_value);
			if(populateTheTextView(t19,OtherUserInfo.sports)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			TextView t20 = (TextView) this.findViewById(R.id.Prof_MA_LastVacation_value);
			if(populateTheTextView(t20,OtherUserInfo.vacances_trip)||MoreAbtInfo)
			{
				MoreAbtInfo = true;
			}

			TextView t21;

			t21 = (TextView) this.findViewById(R.id.Prof_MA_like_value);

			// The likes row merges four fields into one text with a newline between non-empty
			// parts. With prof_aime "A", prof_aime_nx "", prof_aime_nx_nx "C" and the last one
			// empty, the row shows "A\nC". When all four are empty the row's parent is hidden. All
			// four must be non-null.
			if (!OtherUserInfo.prof_aime.equals("")&& OtherUserInfo.prof_aime.length()>0 || !OtherUserInfo.prof_aime_nx.equals("")&& OtherUserInfo.prof_aime_nx.length()>0 || !OtherUserInfo.prof_aime_nx_nx.equals("")&& OtherUserInfo.prof_aime_nx_nx.length()>0||!OtherUserInfo.prof_aime_nx_nx_nx.equals("")&& OtherUserInfo.prof_aime_nx_nx_nx.length()>0)
			{


				String likeString = "";
				if (!OtherUserInfo.prof_aime.equals("")&& OtherUserInfo.prof_aime.length()>0) {
					likeString +=OtherUserInfo.prof_aime;
				}

				if (!OtherUserInfo.prof_aime_nx.equals("")&& OtherUserInfo.prof_aime_nx.length()>0)
				{
					// A separator is added only once likeString already holds text, so the merged
					// value never starts with a newline and empty fields add no blank lines.
					if (!likeString.equals("")&& likeString.length()>0)
					{

						likeString +="\n" ;

					}
					likeString +=OtherUserInfo.prof_aime_nx;
				}

				if (!OtherUserInfo.prof_aime_nx_nx.equals("")&& OtherUserInfo.prof_aime_nx_nx.length()>0)
				{
					if (!likeString.equals("")&& likeString.length()>0)
					{

						likeString +="\n" ;
					}
					likeString +=OtherUserInfo.prof_aime_nx_nx;
				}

				if (!OtherUserInfo.prof_aime_nx_nx_nx.equals("")&& OtherUserInfo.prof_aime_nx_nx_nx.length()>0)
				{
					if (!likeString.equals("")&& likeString.length()>0)
					{

						likeString +="\n";
					}
					likeString +=OtherUserInfo.prof_aime_nx_nx_nx;
				}

				t21.setText(likeString);
				((View)t21.getParent()).setVisibility(View.VISIBLE);
				MoreAbtInfo = true;

			}
			else
			{
				((View)t21.getParent()).setVisibility(View.GONE);
			}

			TextView t22;

			t22 = (TextView) this.findViewById(R.id.Prof_MA_dontlike_value);

			// Same four-field merge as the likes row, applied to the "does not like" fields.
			if (!OtherUserInfo.prof_aime_pass.equals("")&& OtherUserInfo.prof_aime_pass.length()>0 || !OtherUserInfo.prof_aime_pass_nx.equals("")&&
					OtherUserInfo.prof_aime_pass_nx.length()>0 || !OtherUserInfo.prof_aime_pass_nx_nx.equals("") && OtherUserInfo.prof_aime_pass_nx_nx.length()>0
					|| !OtherUserInfo.prof_aime_pass_nx_nx_nx.equals("")&& OtherUserInfo.prof_aime_pass_nx_nx_nx.length()>0)
			{
				String likeString = "";
				if (!OtherUserInfo.prof_aime_pass.equals("")&& OtherUserInfo.prof_aime_pass.length()>0) {

					likeString +=OtherUserInfo.prof_aime_pass;
				}

				if (!OtherUserInfo.prof_aime_pass_nx.equals("")&& OtherUserInfo.prof_aime_pass_nx.length()>0)
				{
					if (!likeString.equals("")&& likeString.length()>0)
					{
						likeString +="\n";
					}
					likeString +=OtherUserInfo.prof_aime_pass_nx;
				}
				if (!OtherUserInfo.prof_aime_pass_nx_nx.equals("")&& OtherUserInfo.prof_aime_pass_nx_nx.length()>0 )
				{
					if (!likeString.equals("")&& likeString.length()>0)
					{
						likeString +="\n";

					}
					likeString +=OtherUserInfo.prof_aime_pass_nx_nx;
				}

				if (!OtherUserInfo.prof_aime_pass_nx_nx_nx.equals("")&& OtherUserInfo.prof_aime_pass_nx_nx_nx.length()>0)
				{
					if (!likeString.equals("")&& likeString.length()>0)
					{
						likeString +="\n";
					}
					likeString +=OtherUserInfo.prof_aime_pass_nx_nx_nx;

				}

				t22.setText(likeString);
				((View)t22.getParent()).setVisibility(View.VISIBLE);
				MoreAbtInfo = true;

			}
			else
			{
				((View)t22.getParent()).setVisibility(View.GONE);
			}

			// Physical-section flag. Hair is taken from OtherUserInfo.hairWithStyle(this), which
			// receives this activity as its context.
			boolean PhysProfInfo = false;

			TextView t23 = (TextView) this.findViewById(R.id.Prof_P_Tribes_value);

			if(populateTheTextView(t23,OtherUserInfo.tribes)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}



			TextView t24 = (TextView) this.findViewById(R.id.Prof_P_Type_value);
			if(populateTheTextView(t24,OtherUserInfo.origines)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}


			//Eyes

			TextView t25 = (TextView) this.findViewById(R.id.Prof_P_Eyes_value);


			if(populateTheTextView(t25,OtherUserInfo.eyes)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}

			//Hair
			TextView t26 = (TextView) this.findViewById(R.id.Prof_P_Hair_value);
			if(populateTheTextView(t26,OtherUserInfo.hairWithStyle(this))||PhysProfInfo)
			{

				PhysProfInfo = true;
			}

			TextView t27 = (TextView) this.findViewById(R.id.Prof_P_Height_value);
			if(populateTheTextView(t27,OtherUserInfo.height)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}

			TextView t28 = (TextView) this.findViewById(R.id.Prof_P_Weight_value);
			if(populateTheTextView(t28,OtherUserInfo.weight)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}


			TextView t29 = (TextView) this.findViewById(R.id.Prof_P_BodyHair_value);
			if(populateTheTextView(t29,OtherUserInfo.bodyhair)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}

			TextView t30 = (TextView) this.findViewById(R.id.Prof_P_Build_value);
			if(populateTheTextView(t30,OtherUserInfo.appearance)||PhysProfInfo)
			{
				PhysProfInfo = true;

			}
			//Over_Look

			TextView t31 = (TextView) this.findViewById(R.id.Prof_P_OverallLook_value);
			if(populateTheTextView(t31,OtherUserInfo.style)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}

			TextView t32 = (TextView) this.findViewById(R.id.Prof_P_DistCharcts_value);

			if(populateTheTextView(t32,OtherUserInfo.differentsign)||PhysProfInfo)
			{
				PhysProfInfo = true;
			}

			//Hot Profile
			boolean HotProfInfo = false;
			// The hot section exists only outside isYouMe mode. The ideal container is hidden here
			// and again when the visibility is settled below.
			if (!GVConstants.isYouMe()) {

				((RelativeLayout) this.findViewById(R.id.idealRL)).setVisibility(View.GONE);


				TextView t33 = (TextView) this
						.findViewById(R.id.Prof_H_Title_value);
					if(populateTheTextView(t33,OtherUserInfo.title_adult)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t34 = (TextView) this
						.findViewById(R.id.Prof_H_Description_value);
					if(populateTheTextView(t34,OtherUserInfo.announce_adult)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t35 = (TextView) this
						.findViewById(R.id.Prof_H_DickSize_value);
					if(populateTheTextView(t35,OtherUserInfo.dicksize)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t36 = (TextView) this
						.findViewById(R.id.Prof_H_CutUncut_value);
					if(populateTheTextView(t36,OtherUserInfo.cutuncut)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				// Gender "1" fills the DicHairStyle row and hides the female one; any other value
				// does the opposite. Both rows take the same sexaspect value, so only the layout
				// differs.
				if (OtherUserInfo.gender.equals("1")) {

					TextView fHairStyle = (TextView) this
							.findViewById(R.id.Prof_H_FemaleSexHairStlye_value);
					((View)fHairStyle.getParent()).setVisibility(View.GONE);
					fHairStyle = (TextView) this
							.findViewById(R.id.Prof_H_DicHairStyle_value);

					if(populateTheTextView(fHairStyle,OtherUserInfo.sexaspect)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				} else {

					TextView fHairStyle = (TextView) this
							.findViewById(R.id.Prof_H_DicHairStyle_value);
					((View)fHairStyle.getParent()).setVisibility(View.GONE);
					fHairStyle = (TextView) this
							.findViewById(R.id.Prof_H_FemaleSexHairStlye_value);
					if(populateTheTextView(fHairStyle,OtherUserInfo.sexaspect)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				}

				TextView t38 = (TextView) this
						.findViewById(R.id.Prof_H_tourPoitrene_value);
					if(populateTheTextView(t38,OtherUserInfo.cupsize)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t39 = (TextView) this
						.findViewById(R.id.Prof_H_Bonnet_value);
					if(populateTheTextView(t39,OtherUserInfo.brestsize)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t40 = (TextView) this
						.findViewById(R.id.Prof_H_Domain_value);
					if(populateTheTextView(t40,OtherUserInfo.inThisDomain)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t41 = (TextView) this
						.findViewById(R.id.Prof_H_SafeSex_value);
					if(populateTheTextView(t41,OtherUserInfo.rapportProtage)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t42 = (TextView) this
						.findViewById(R.id.Prof_H_Partquies_value);
					if(populateTheTextView(t42,OtherUserInfo.pratiques)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t43 = (TextView) this
						.findViewById(R.id.Prof_H_Toys_value);
					if(populateTheTextView(t43,OtherUserInfo.joueteAccessorie)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t44 = (TextView) this
						.findViewById(R.id.Prof_H_Rimming_value);
					if(populateTheTextView(t44,OtherUserInfo.annuligus)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t45 = (TextView) this
						.findViewById(R.id.Prof_H_Oralsex_value);
					if(populateTheTextView(t45,OtherUserInfo.fellation)||HotProfInfo)
					{
						HotProfInfo = true;
					}

				TextView t46 = (TextView) this
						.findViewById(R.id.Prof_H_Mastru_value);
					if(populateTheTextView(t46,OtherUserInfo.masturbation)||HotProfInfo)
					{
						HotProfInfo = true;
					}
				TextView t47 = (TextView) this
						.findViewById(R.id.Prof_H_Penetration_value);
					if(populateTheTextView(t47,OtherUserInfo.penetration)||HotProfInfo)
					{
						HotProfInfo = true;
					}
				TextView t48 = (TextView) this
						.findViewById(R.id.Prof_H_Shaving_value);
					if(populateTheTextView(t48,OtherUserInfo.shaving)||HotProfInfo)
					{
						HotProfInfo = true;
					}


			}


			//MyIdeaLayout
			boolean IdealInfo = false;
			// The ideal-partner section exists only in isYouMe mode. The hot container is hidden
			// here.
			if (GVConstants.isYouMe()) {

				((RelativeLayout) this.findViewById(R.id.hotRL)).setVisibility(View.GONE);

				TextView t50 = (TextView) this
						.findViewById(R.id.i_lookingFor_value);

				String lookingFor = "";
				// "mobile_ideal_f" and "ideal_f" map to the women string. Every other value,
				// including an empty one, maps to the men string, so this row is always given a
				// resource text.
				if (OtherUserInfo.idealLookingFor.equals("mobile_ideal_f") ||
						OtherUserInfo.idealLookingFor.equals("ideal_f")) {

					lookingFor = this.getString(R.string.REG_WOMEN);

				} else {

					lookingFor = this.getString(R.string.REG_MAN);
				}
				if(populateTheTextView(t50,lookingFor)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t51 = (TextView) this
						.findViewById(R.id.i_orientation_value);

				if(populateTheTextView(t51,OtherUserInfo.p_orientation)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t52 = (TextView) this
						.findViewById(R.id.i_whoislookingfor_value);
				if(populateTheTextView(t52,OtherUserInfo.p_lookingFor)||IdealInfo)
				{
					IdealInfo = true;
				}

				TextView t53 = (TextView) this
						.findViewById(R.id.i_type_value);
				if(populateTheTextView(t53,OtherUserInfo.p_type)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t54 = (TextView) this
						.findViewById(R.id.i_speak_value);
				if(populateTheTextView(t54,OtherUserInfo.p_speak)||IdealInfo)
				{
					IdealInfo = true;
				}

				TextView t55 = (TextView) this
						.findViewById(R.id.i_eyes_value);
				if(populateTheTextView(t55,OtherUserInfo.p_eyes)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t56 = (TextView) this
						.findViewById(R.id.i_hairs1_value);

				if(populateTheTextView(t56,OtherUserInfo.p_hairs1)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t57 = (TextView) this
						.findViewById(R.id.i_overallLook_value);
				if(populateTheTextView(t57,OtherUserInfo.p_overallLook)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t58 = (TextView) this
						.findViewById(R.id.i_education_value);
				if(populateTheTextView(t58,OtherUserInfo.p_education)||IdealInfo)
				{
					IdealInfo = true;
				}

				TextView t59 = (TextView) this
						.findViewById(R.id.i_zodiac_value);
				if(populateTheTextView(t59,OtherUserInfo.p_zodiac)||IdealInfo)
				{
					IdealInfo = true;
				}
				TextView t60 = (TextView) this
						.findViewById(R.id.i_kids_value);
				if(populateTheTextView(t60,OtherUserInfo.p_kids)||IdealInfo)
				{
					IdealInfo = true;
				}

				TextView t61 = (TextView) this
						.findViewById(R.id.i_religion_value);

				if(populateTheTextView(t61,OtherUserInfo.p_religion)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t62 = (TextView) this
						.findViewById(R.id.i_smoker_value);

				if(populateTheTextView(t62,OtherUserInfo.p_smoker)||IdealInfo)
				{
					IdealInfo = true;
				}


				TextView t63 = (TextView) this
						.findViewById(R.id.i_smoking_value);
				if(populateTheTextView(t63,OtherUserInfo.p_smoking)||IdealInfo)
				{
					IdealInfo = true;
				}


			}

			((TextView) this.findViewById(R.id.moreabtme))
					.setVisibility((MoreAbtInfo)?View.VISIBLE:View.GONE);

			((ImageButton) this.findViewById(R.id.MoreAbtmeshow))
					.setVisibility((MoreAbtInfo)?View.VISIBLE:View.GONE);

			((LinearLayout) this.findViewById(R.id.Moreabtmelayout))
					.setVisibility((MoreAbtInfo)?View.VISIBLE:View.GONE);

			((TextView) this.findViewById(R.id.MyLook))
					.setVisibility((PhysProfInfo)?View.VISIBLE:View.GONE);

			((ImageButton) this.findViewById(R.id.MyLookshow))
					.setVisibility((PhysProfInfo)?View.VISIBLE:View.GONE);

			((LinearLayout) this.findViewById(R.id.MyLooklayout))
					.setVisibility((PhysProfInfo)?View.VISIBLE:View.GONE);


			// Once all rows are filled, each section's title, arrow and layout are shown only when
			// its flag found at least one row with text. The look and more-about-me sections were
			// settled just above; here the mode's own section follows. For example, with no hot
			// values the hot title, arrow and layout all become GONE.
			if (GVConstants.isYouMe())
			{

				((RelativeLayout) this.findViewById(R.id.hotRL)).setVisibility(View.GONE);

				((TextView) this.findViewById(R.id.MyIdealText))
				.setVisibility((IdealInfo)?View.VISIBLE:View.GONE);

				((ImageButton) this.findViewById(R.id.MyIdealshow))
				.setVisibility((IdealInfo)?View.VISIBLE:View.GONE);

				((LinearLayout) this.findViewById(R.id.MyIdeaLayout))
				.setVisibility((IdealInfo)?View.VISIBLE:View.GONE);

			}
			else
			{

				((RelativeLayout) this.findViewById(R.id.idealRL)).setVisibility(View.GONE);

				((TextView) this.findViewById(R.id.MyHotProfile))
				.setVisibility((HotProfInfo)?View.VISIBLE:View.GONE);

				((ImageButton) this.findViewById(R.id.MyHotshow))
				.setVisibility((HotProfInfo)?View.VISIBLE:View.GONE);

				((LinearLayout) this.findViewById(R.id.MyHotProfilelayout))
				.setVisibility((HotProfInfo)?View.VISIBLE:View.GONE);

				}

			} else {

			// Non-premium viewers: no rows are filled. Each section header, lock button and arrow
			// opens the subscription alert, the arrow gets the go_to_link background, the title
			// gets a fixed color value and the details layout is GONE.
			this.findViewById(R.id.layout1).setOnClickListener(PayPalClickListener);
			((ImageButton) this.findViewById(R.id.MyLook_lock_btn))
					.setVisibility(View.VISIBLE);
			((ImageButton) this.findViewById(R.id.MyLook_lock_btn))
					.setOnClickListener(PayPalClickListener);

			((TextView) this.findViewById(R.id.MyLook))
					.setTextColor(0x5E5E5E5E);

			((ImageButton) this.findViewById(R.id.MyLookshow))
					.setVisibility(View.VISIBLE);
			((ImageButton) this.findViewById(R.id.MyLookshow))
					.setBackgroundResource(R.drawable.go_to_link);
			((ImageButton) this.findViewById(R.id.MyLookshow))
					.setOnClickListener(PayPalClickListener);

			((LinearLayout) this.findViewById(R.id.MyLooklayout))
					.setVisibility(View.GONE);

			// Only the mode's own section, hot or ideal, is locked; the other container is hidden.
			if (!GVConstants.isYouMe())
			{

				((RelativeLayout) this.findViewById(R.id.idealRL)).setVisibility(View.GONE);

				this.findViewById(R.id.layout2).setOnClickListener(PayPalClickListener);
				((ImageButton) this.findViewById(R.id.MyHot_lock_btn))
						.setVisibility(View.VISIBLE);
				((ImageButton) this.findViewById(R.id.MyHot_lock_btn))
						.setOnClickListener(PayPalClickListener);

				((TextView) this.findViewById(R.id.MyHotProfile))
						.setTextColor(0x5E5E5E5E);

				((ImageButton) this.findViewById(R.id.MyHotshow))
						.setVisibility(View.VISIBLE);

				((ImageButton) this.findViewById(R.id.MyHotshow))
						.setBackgroundResource(R.drawable.go_to_link);

				((ImageButton) this.findViewById(R.id.MyHotshow))
						.setOnClickListener(PayPalClickListener);
				((LinearLayout) this.findViewById(R.id.MyHotProfilelayout))
						.setVisibility(View.GONE);

			}
			else
			{

				((RelativeLayout) this.findViewById(R.id.hotRL)).setVisibility(View.GONE);

				this.findViewById(R.id.layout5).setOnClickListener(PayPalClickListener);
				((ImageButton) this.findViewById(R.id.MyIdeal_lock_btn))
						.setVisibility(View.VISIBLE);
				((ImageButton) this.findViewById(R.id.MyIdeal_lock_btn))
						.setOnClickListener(PayPalClickListener);

				((TextView) this.findViewById(R.id.MyIdealText))
						.setTextColor(0x5E5E5E5E);

				((ImageButton) this.findViewById(R.id.MyIdealshow))
						.setVisibility(View.VISIBLE);

				((ImageButton) this.findViewById(R.id.MyIdealshow))
						.setBackgroundResource(R.drawable.go_to_link);

				((ImageButton) this.findViewById(R.id.MyIdealshow))
						.setOnClickListener(PayPalClickListener);
				((LinearLayout) this.findViewById(R.id.MyIdeaLayout))
						.setVisibility(View.GONE);

			}

			findViewById(R.id.layout3)
					.setOnClickListener(PayPalClickListener);
			((ImageButton) this.findViewById(R.id.MoreAbtme_lock_btn))
					.setVisibility(View.VISIBLE);
			((ImageButton) this.findViewById(R.id.MoreAbtme_lock_btn))
					.setOnClickListener(PayPalClickListener);

			((TextView) this.findViewById(R.id.moreabtme))
					.setTextColor(0x5E5E5E5E);

			((ImageButton) this.findViewById(R.id.MoreAbtmeshow))
					.setVisibility(View.VISIBLE);
			((ImageButton) this.findViewById(R.id.MoreAbtmeshow))
					.setBackgroundResource(R.drawable.go_to_link);

			((ImageButton) this.findViewById(R.id.MoreAbtmeshow))
					.setOnClickListener(PayPalClickListener);

			((LinearLayout) this.findViewById(R.id.Moreabtmelayout))
					.setVisibility(View.GONE);

		}

		// invalidate asks the scroll view to redraw after the bulk visibility changes. Any
		// exception from dismiss is printed and ignored, so painting still finishes.
		this.findViewById(R.id.scrollProfile).invalidate();
		try
		{
		dialog.dismiss();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Sets the album button's label and picks one of three behaviours. If the member has no soft
	 * or private album, the button becomes invisible. Premium viewers fetch the album URLs
	 * asynchronously on click. Other viewers see a locked background, and a click opens the
	 * subscription alert.
	 */
	protected void customizeAlbumButton()
	{
		((TextView)findViewById(R.id.managealbumMessg)).setText(getResources().getString(R.string.PROF_VIEW_ALBUM)); 
		if(OtherUserInfo.hasSoftAlbum() || OtherUserInfo.hasPrivateAlbum())
		{
			
			if(RegistrationValues.premiumuser)
			{
				findViewById(R.id.manageAlbum).setOnClickListener(new View.OnClickListener()
	   			{
	   				@Override
	   				public void onClick(View arg0) {
	   					// A fresh FavouritesUsers describes the member for the task. The progress
	   					// dialog stays up until onAlbumURlsDownloaded dismisses it.
	   					currentUserInfo = new FavouritesUsers();
					
						currentUserInfo.setUsername(OtherUserInfo.UserName); 
						currentUserInfo.setId(OtherUserInfo.userID);
					
						dialog.show();
						// A new task is created per click because an AsyncTask instance can be
						// executed only once; a second execute on the stored task would throw
						// IllegalStateException.
						mBadooAsyncTask = new BadooAsyncTask(MyProfile.this, currentUserInfo);
						mBadooAsyncTask.execute();
	   				}
	   			
	   			});
			}
			else
			{
				RelativeLayout viewalbm = (RelativeLayout)findViewById(R.id.manageAlbum);
				viewalbm.setBackgroundResource(R.drawable.viewphotos_lock);
				viewalbm.setOnClickListener(PayPalClickListener);
			}
			
		}
		else
		{
			((RelativeLayout)findViewById(R.id.manageAlbum)).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes this screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the title feature is requested before setContentView, and HandleOncreate
		// needs the inflated views.
		super.onCreate(savedInstanceState);
		setNoTitle();
		setContentView(R.layout.profile);
		HandleOncreate();
		GVUtilities.showInfoPop(1008, this);
	}

    @Override
    protected void onStart()
    {
        super.onStart();
        // Logs an analytics page view on every start, including returns from other screens.
        EasyTracker.getTracker().trackPageView("/My Profile");

    }

	/**
	 * Decides which profile to load and wires the fixed click handlers. The progress dialog is
	 * shown before any download starts, so every load path must dismiss it.
	 */
	private void HandleOncreate() {

		
		dialog = new ProgressDialog(MyProfile.this);
		
		dialog.show();
		// Adds this activity to HomeScreen's shared activityHolder list.
		com.BelviTro.android.HomeScreen.activityHolder.addElement(this);
		// With no extras, getExtras() returns null and the next line throws. The exception is
		// swallowed, from keeps "", and the own profile is loaded below. A missing "from" string
		// is null and also takes the own-profile branch.
		try {
			Intent i = getIntent();
			Bundle extras = i.getExtras();

			from = extras.getString("from");
			hasAccess = extras.getBoolean("HAS_ACCESS");
		} catch (Exception e1) {

		}

		if (from != null &&
				from.equals("") == false) {

			((TextView) this.findViewById(R.id.header)).setText(this
					.getString(R.string.Prof_Others_Title_Prefix)
					+ " "
					+ OtherUserInfo.UserName);

			// If OtherUserInfo already holds this member, setforother paints from the cached data
			// without downloading. Otherwise the cache is cleared and HandleUserProfile runs on a
			// new thread for that id, with this activity passed as its listener.
			if(OtherUserInfo.userID.equalsIgnoreCase(from))
			{
				setforother.sendEmptyMessage(0);
				
			}else
			{
				
				
				OtherUserInfo.clear();
				HandleUserProfile callUserInfoDownloader = new HandleUserProfile(
						this, from);
				Thread thread = new Thread(callUserInfoDownloader);
				thread.start();
			}
		} else {

			// Own profile: from becomes My_Id, the value that onSuccess and onResume later test to
			// take the own-profile paths.
			from = ConstentMessages.My_Id;
			HandleUserProfile callUserInfoDownloader = new HandleUserProfile(
					this, from);
			Thread thread = new Thread(callUserInfoDownloader);
			thread.start();
		}


		// The default album action opens MyAlbum for the signed-in user. When another member is
		// shown, customizeAlbumButton replaces this listener or hides the button.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.manageAlbum);

		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent manageAlbum = new Intent(MyProfile.this, MyAlbum.class);
				manageAlbum.putExtra("from", ConstentMessages.My_Id);
				startActivity(manageAlbum);
			}
		});

		((TextView) this.findViewById(R.id.aboutmeModify))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each edit link opens a registration screen with from="MyAccount".
						// updateUserProfile hides these links when another member is shown.
						Intent aboutMe = new Intent(MyProfile.this,
								Reg2AboutMe.class);
						aboutMe.putExtra("from", "MyAccount");
						startActivity(aboutMe);
					}

				});

		((TextView) this.findViewById(R.id.MyLookModify))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent myLook = new Intent(MyProfile.this,
								Reg3MyLook.class);
						myLook.putExtra("from", "MyAccount");
						startActivity(myLook);
					}

				});

		((TextView) this.findViewById(R.id.MyHotProfileModify))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent hotProfile = new Intent(MyProfile.this,
								Reg4HotProfile.class);
						hotProfile.putExtra("from", "MyAccount");
						startActivity(hotProfile);
					}

				});

		((TextView) this.findViewById(R.id.moreabtmeModify))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent moreabtme = new Intent(MyProfile.this,
								RegMoreAboutME.class);
						moreabtme.putExtra("from", "MyAccount");
						startActivity(moreabtme);
					}

				});

		((TextView) this.findViewById(R.id.MyIdealTextModify))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent myideal = new Intent(MyProfile.this,
								Reg4MyIdeal.class);
						myideal.putExtra("from", "MyAccount");
						startActivity(myideal);
					}

				});

		// Non-premium users see a disabled member-checkout background, and a click logs "Others
		// Photo" and opens the subscription alert. Premium users open MemberCheckOut.
		if (RegistrationValues.premiumuser == false)
		{

			((RelativeLayout) this.findViewById(R.id.memberchkout))
					.setBackgroundResource(R.drawable.membercheckoutdisable);
			((RelativeLayout) this.findViewById(R.id.memberchkout))
					.setOnClickListener(new View.OnClickListener() {


						@Override
						public void onClick(View v) {
							EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert, "Others Photo",GVConstants.GANValue);
							GVConstants.GAN_variable= "Others Photo";
							
							GVUtilities.premiumAccountAlert(MyProfile.this);
						}

					});

		} else {

			((RelativeLayout) this.findViewById(R.id.memberchkout))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MyProfile.this.startActivity(new Intent(
									MyProfile.this, MemberCheckOut.class));
						}

					});
		}

		// find the relative layout;

		((RelativeLayout) this.findViewById(R.id.RelativeLayout01))
				.forceLayout();

		((RelativeLayout) this.findViewById(R.id.sendProfile))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						referToAFriend();

					}
				});
		((TextView) this.findViewById(R.id.moodModify))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Flag read by onResume to refresh the mood line once MoodModify returns.
						moodModify = true;
						MyProfile.this.startActivity(new Intent(
								MyProfile.this, MoodModify.class));
					}
				});
	

	}

	/**
	 * Own-profile counterpart of the top of updateUserProfile, reading content.MyProfile instead.
	 * It fills the name, age with orientation, location, mood and relationship icons, using the
	 * same id matching and the same rule for icon 06.
	 */
	protected void setupTopInformation()
	{
		((TextView) this.findViewById(R.id.profileName)).setText(
				content.MyProfile.UserName);

		if (content.MyProfile.age.length() > 0) {

			((TextView) this.findViewById(R.id.ageandType))
					.setText(content.MyProfile.age
							+ " "
							+ this.getResources().getString(R.string.YEAR)
							+ "," + content.MyProfile.orientation);

		} else {

			((TextView) this.findViewById(R.id.ageandType))
					.setText(content.MyProfile.orientation);

		}

		((TextView) this.findViewById(R.id.city)).setText(
				content.MyProfile.city);
		((TextView) this.findViewById(R.id.countryandpin)).setText(
				content.MyProfile.country + ","
						+ content.MyProfile.pincode);

		// mood text

		String mood = this.getResources().getString(
				R.string.SYRELOR_MOOD);
		mood = mood.replace("[MOOD]", new ValuesHolder()
				.getMoodsByID(content.MyProfile.mood));
		((TextView) this.findViewById(R.id.moods)).setText(mood);

		// relation ship
		String[] relation = content.MyProfile.typesofRelationship
				.split(",");
		((ImageButton) this.findViewById(R.id.ImageButton01))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton02))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton03))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton04))
				.setVisibility(View.GONE);
		((ImageButton) this.findViewById(R.id.ImageButton05))
				.setVisibility(View.GONE);

        ((ImageButton) this.findViewById(R.id.ImageButton06)).setVisibility(View.GONE);

		((ImageButton) this.findViewById(R.id.ImageButton07))
				.setVisibility(View.GONE);

		// Same relationship matching as in updateUserProfile: only ids listed by ValuesHolder are
		// parsed, and ids 1 to 7 each reveal one icon.
		for (int i = 0; relation.length > i; i++) {
			for (int idex = 0; new ValuesHolder().getRelationship()
					.size() > idex; idex++) {
				String relationid = ((RelationShip) new ValuesHolder().getRelationship()
						.elementAt(idex)).getId();
				int currentRelationId =0;
				if (relationid.equals(relation[i]))
				{
					currentRelationId = Integer.parseInt(relationid);
				}else
				{
					continue;
				}
				switch (currentRelationId) {

				case 1:
					((ImageButton) this.findViewById(R.id.ImageButton01))
							.setVisibility(View.VISIBLE);
					break;

				case 2:
					((ImageButton) this.findViewById(R.id.ImageButton02))
							.setVisibility(View.VISIBLE);
					break;
				case 3:
					((ImageButton) this.findViewById(R.id.ImageButton03))
							.setVisibility(View.VISIBLE);
					break;
				case 4:
					((ImageButton) this.findViewById(R.id.ImageButton04))
							.setVisibility(View.VISIBLE);
					break;
				case 5:
					((ImageButton) this.findViewById(R.id.ImageButton05))
							.setVisibility(View.VISIBLE);
					break;

				case 6:
                     if(!GVConstants.isYouMe()) {
                         ((ImageButton) this.findViewById(R.id.ImageButton06)).setVisibility(View.VISIBLE);
                    }
				break;
				case 7:
					((ImageButton) this.findViewById(R.id.ImageButton07))
							.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

			}
		}

	}

	/**
	 * Fills the basic section of the own profile and hides aboutmelayout when no row has text. The
	 * closing branch decides whether the role row or the marital-state row is shown, as in
	 * updateUserProfile.
	 */
	protected void populateBasicProfile()
	{
		boolean hasinfo = false;
		TextView t = (TextView) this
				.findViewById(R.id.Prof_B_title_value);


		if(populateTheTextView(t,content.MyProfile.titleBasic)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t1 = (TextView) this
				.findViewById(R.id.Prof_B_announce_value);
		if(populateTheTextView(t1,content.MyProfile.basicDescription)||hasinfo)
		{
			hasinfo = true;
		}
		TextView t2 = (TextView) this
				.findViewById(R.id.Prof_B_Orientation_value);
		if(populateTheTextView(t2,content.MyProfile.basic_orientation)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t3 = (TextView) this
				.findViewById(R.id.Prof_B_Role_value);
		if(populateTheTextView(t3,content.MyProfile.role)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t4 = (TextView) this
				.findViewById(R.id.Prof_B_TypeOfRel_value);
		if(populateTheTextView(t4,content.MyProfile.typerelationlbl)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t5 = (TextView) this
				.findViewById(R.id.Prof_B_LokingFor_value);
		if(populateTheTextView(t5,content.MyProfile.jecherge)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t6 = (TextView) this
				.findViewById(R.id.age_range_value);
		if(populateTheTextView(t6,content.MyProfile.age_de+" "+this.getString(R.string.REG_AND)+" " +content.MyProfile.age_a)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t7 = (TextView) this
				.findViewById(R.id.Prof_B_Whois_value);
		if(populateTheTextView(t7,content.MyProfile.quieste)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t8 = (TextView) this
				.findViewById(R.id.Prof_B_DatingCountry_value);
		if(populateTheTextView(t8,content.MyProfile.paysrencontress)||hasinfo)
		{
			hasinfo = true;
		}
		TextView role = (TextView) this.findViewById(R.id.Prof_B_Role);
		TextView roleValue = (TextView) this.findViewById(R.id.Prof_B_Role_value);
		TextView marital = (TextView) this.findViewById(R.id.Prof_MA_MaritalState);
		TextView maritalValue = (TextView) this.findViewById(R.id.Prof_MA_MaritalState_value);

		if (GVConstants.isYouMe()) {

			TextView t9 = (TextView) this.findViewById(R.id.Prof_MA_MaritalState_value);

			if(populateTheTextView(t9,content.MyProfile.situation)||hasinfo)
			{
				hasinfo = true;
			}

			marital.setVisibility(View.VISIBLE);
			maritalValue.setVisibility(View.VISIBLE);
			role.setVisibility(View.GONE);
			roleValue.setVisibility(View.GONE);

		} else {

			TextView t9 = (TextView) this.findViewById(R.id.Prof_B_Role_value);

			if(populateTheTextView(t9,content.MyProfile.role)||hasinfo)
			{
				hasinfo = true;
			}

			role.setVisibility(View.VISIBLE);
			roleValue.setVisibility(View.VISIBLE);
			marital.setVisibility(View.GONE);
			maritalValue.setVisibility(View.GONE);
		}

		if(!hasinfo)
		{
			((LinearLayout)this.findViewById(R.id.aboutmelayout)).setVisibility(View.GONE);
		}else
		{
			((LinearLayout)this.findViewById(R.id.aboutmelayout)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the own "more about me" section from content.MyProfile, with the same mode split and
	 * row list as updateUserProfile. Moreabtmelayout is hidden when nothing has text.
	 */
	protected void populateOtherInfoProfile()
	{
		boolean hasinfo = false;

		TextView kids = (TextView) this.findViewById(R.id.more_kids);
		TextView kidsValue = (TextView) this.findViewById(R.id.more_kids_value);
		TextView numberKids = (TextView) this.findViewById(R.id.more_number_kids);
		TextView numberKidsValue = (TextView) this.findViewById(R.id.more_number_kids_value);
		TextView religion = (TextView) this.findViewById(R.id.more_religion);
		TextView religionValue = (TextView) this.findViewById(R.id.more_religion_value);
		TextView religious = (TextView) this.findViewById(R.id.more_religious);
		TextView religiousValue = (TextView) this.findViewById(R.id.more_religious_value);
		TextView marital = (TextView) this.findViewById(R.id.more_MaritalState);
		TextView maritalValue = (TextView) this.findViewById(R.id.more_MaritalState_value);

		if (GVConstants.isYouMe()) {

			TextView t9 = (TextView) this.findViewById(R.id.more_kids_value);

			if(populateTheTextView(t9,content.MyProfile.pKids)||hasinfo)
			{
				hasinfo = true;
			}


			TextView t10 = (TextView) this.findViewById(R.id.more_number_kids_value);
			if(populateTheTextView(t10,content.MyProfile.pNoOfKids)||hasinfo)
			{
				hasinfo = true;
			}
			//religion
			TextView t11 = (TextView) this.findViewById(R.id.more_religion_value);
			if(populateTheTextView(t11,content.MyProfile.pReligion)||hasinfo)
			{
				hasinfo = true;
			}

			//religious
			TextView t12 = (TextView) this.findViewById(R.id.more_religious_value);
			if(populateTheTextView(t12,content.MyProfile.pHowReligious)||hasinfo)
			{
				hasinfo = true;
			}

			kids.setVisibility(View.VISIBLE);
			kidsValue.setVisibility(View.VISIBLE);
			numberKids.setVisibility(View.VISIBLE);
			numberKidsValue.setVisibility(View.VISIBLE);
			religion.setVisibility(View.VISIBLE);
			religionValue.setVisibility(View.VISIBLE);
			religious.setVisibility(View.VISIBLE);
			religiousValue.setVisibility(View.VISIBLE);

			marital.setVisibility(View.GONE);
			maritalValue.setVisibility(View.GONE);

		} else {

			TextView t9 = (TextView) this.findViewById(R.id.more_MaritalState_value);
			if(populateTheTextView(t9,content.MyProfile.situation)||hasinfo)
			{
				hasinfo = true;
			}

			marital.setVisibility(View.VISIBLE);
			maritalValue.setVisibility(View.VISIBLE);

			kids.setVisibility(View.GONE);
			kidsValue.setVisibility(View.GONE);
			numberKids.setVisibility(View.GONE);
			numberKidsValue.setVisibility(View.GONE);
			religion.setVisibility(View.GONE);
			religionValue.setVisibility(View.GONE);
			religious.setVisibility(View.GONE);
			religiousValue.setVisibility(View.GONE);

		}


		TextView t9 = (TextView) this.findViewById(R.id.Prof_MA_Smoking_value);

		if(populateTheTextView(t9,content.MyProfile.tobacco)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t10 = (TextView) this.findViewById(R.id.Prof_MA_OpinionSmoking_value);

		if(populateTheTextView(t10,content.MyProfile.opiniontobacco)||hasinfo)
		{
			hasinfo = true;
		}


		TextView t11 = (TextView) this.findViewById(R.id.Prof_MA_ForaDatePrefers_value);

		if(populateTheTextView(t11,content.MyProfile.lieurecontre)||hasinfo)
		{
			hasinfo = true;
		}


		//Astro
		TextView t12 = (TextView) this.findViewById(R.id.Prof_MA_Astro_value);

		if(populateTheTextView(t12,content.MyProfile.zodiac)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t13 = (TextView) this.findViewById(R.id.Prof_MA_CurrentJob_value);

		if(populateTheTextView(t13,content.MyProfile.currentJob)||hasinfo)
		{
			hasinfo = true;
		}
		TextView t14 = (TextView) this.findViewById(R.id.Prof_MA_Education_value);

		if(populateTheTextView(t14,content.MyProfile.etucation)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t15 = (TextView) this.findViewById(R.id.Prof_B_Speak_value);


		if(populateTheTextView(t15,content.MyProfile.languages)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t16 = (TextView) this.findViewById(R.id.Prof_MA_Coupleis_value);
		if(populateTheTextView(t16,content.MyProfile.coupleC_est)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t17 = (TextView) this.findViewById(R.id.Prof_MA_Loyalities_value);
		if(populateTheTextView(t17,content.MyProfile.fedelite)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t18 = (TextView) this.findViewById(R.id.Prof_MA_SpareTimes_value);
		if(populateTheTextView(t18,content.MyProfile.tempslibre)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t19 = (TextView) this.findViewById(R.id.Prof_MA_Sports_value);
		if(populateTheTextView(t19,content.MyProfile.sports)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t20 = (TextView) this.findViewById(R.id.Prof_MA_LastVacation_value);
		if(populateTheTextView(t20,content.MyProfile.vacances_trip)||hasinfo)
		{
			hasinfo = true;

		}

		// Same four-field likes merge as for another member. t21 is reused below for the dislikes
		// row.
		TextView t21 = null;

		t21 = (TextView) this.findViewById(R.id.Prof_MA_like_value);

		if (!content.MyProfile.prof_aime.equals("")&& content.MyProfile.prof_aime.length()>0 || !content.MyProfile.prof_aime_nx.equals("")
                && content.MyProfile.prof_aime_nx.length()>0 || !content.MyProfile.prof_aime_nx_nx.equals("") && content.MyProfile.prof_aime_nx_nx.length()>0 ||!content.MyProfile.prof_aime_nx_nx_nx.equals("")
                && content.MyProfile.prof_aime_nx_nx_nx.length()>0)
		{
			String likeString = "";
			if (!content.MyProfile.prof_aime.equals("")&& content.MyProfile.prof_aime.length()>0) {
				likeString +=content.MyProfile.prof_aime;
			}

			if (!content.MyProfile.prof_aime_nx.equals("")&& content.MyProfile.prof_aime_nx.length()>0)
			{
				if (!likeString.equals("")&& likeString.length()>0)
				{
					likeString +="\n";
				}
				likeString +=content.MyProfile.prof_aime_nx;
			}


			if (!content.MyProfile.prof_aime_nx_nx.equals("")&& content.MyProfile.prof_aime_nx_nx.length()>0)
			{
				if (!likeString.equals("")&& likeString.length()>0)
				{
					likeString +="\n";
				}
				likeString +=content.MyProfile.prof_aime_nx_nx;
			}


			if (!content.MyProfile.prof_aime_nx_nx_nx.equals("")&& content.MyProfile.prof_aime_nx_nx_nx.length()>0)
			{
				if (!likeString.equals("")&& likeString.length()>0)
				{
					likeString +="\n";
				}
				likeString +=content.MyProfile.prof_aime_nx_nx_nx;
			}

		t21.setText(likeString);
			hasinfo = true;
			((View)t21.getParent()).setVisibility(View.VISIBLE);

		}
		else
		{
			((View)t21.getParent()).setVisibility(View.GONE);
		}

		t21 = (TextView) this.findViewById(R.id.Prof_MA_dontlike_value);
		if (!content.MyProfile.prof_aime_pass.equals("")&& content.MyProfile.prof_aime_pass.length()>0 || !content.MyProfile.prof_aime_pass_nx.equals("")
                && content.MyProfile.prof_aime_pass_nx.length()>0 || !content.MyProfile.prof_aime_pass_nx_nx.equals("") && content.MyProfile.prof_aime_pass_nx_nx.length()>0 ||
				!content.MyProfile.prof_aime_pass_nx_nx_nx.equals("") && content.MyProfile.prof_aime_pass_nx_nx_nx.length()>0)
		{String likeString = "";
			if (!content.MyProfile.prof_aime_pass.equals("")&& content.MyProfile.prof_aime_pass.length()>0) {

				likeString +=content.MyProfile.prof_aime_pass;
			}

			if (!content.MyProfile.prof_aime_pass_nx.equals("")&& content.MyProfile.prof_aime_pass_nx.length()>0)
			{
				if (!likeString.equals("")&& likeString.length()>0)
				{
					likeString +="\n";
				}
				likeString +=content.MyProfile.prof_aime_pass_nx;
			}
			if (!content.MyProfile.prof_aime_pass_nx_nx.equals("")&& content.MyProfile.prof_aime_pass_nx_nx.length()>0)
			{
				if (!likeString.equals("")&& likeString.length()>0)
				{
					likeString +="\n";
				}
				likeString +=content.MyProfile.prof_aime_pass_nx_nx;
			}


			if (!content.MyProfile.prof_aime_pass_nx_nx_nx.equals("")&& content.MyProfile.prof_aime_pass_nx_nx_nx.length()>0)
			{
				if (!likeString.equals("")&& likeString.length()>0)
				{
					likeString +="\n";
				}
				likeString +=content.MyProfile.prof_aime_pass_nx_nx_nx;
			}
			t21.setText(likeString);
			hasinfo = true;
			((View)t21.getParent()).setVisibility(View.VISIBLE);
		}
		else
		{
			((View)t21.getParent()).setVisibility(View.GONE);
		}

		if(!hasinfo)
		{
			((LinearLayout)this.findViewById(R.id.Moreabtmelayout)).setVisibility(View.GONE);
		}else
		{
			((LinearLayout)this.findViewById(R.id.Moreabtmelayout)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the own look section and hides MyLooklayout when every row is empty.
	 */
	protected void populatePhysicalProfile()
	{
		boolean hasinfo = false;

		TextView t = (TextView) this.findViewById(R.id.Prof_P_Tribes_value);

		if(populateTheTextView(t,content.MyProfile.tribes)||hasinfo)
		{
			hasinfo = true;
		}


		TextView t1 = (TextView) this.findViewById(R.id.Prof_P_Type_value);
		if(populateTheTextView(t1,content.MyProfile.origines)||hasinfo)
		{
			hasinfo = true;
		}

		//Eyes

		TextView t2 = (TextView) this.findViewById(R.id.Prof_P_Eyes_value);


		if(populateTheTextView(t2,content.MyProfile.eyes)||hasinfo)
		{
			hasinfo = true;
		}


		//Hair
		TextView t3 = (TextView) this.findViewById(R.id.Prof_P_Hair_value);
		// hairWithStyle(this) is evaluated up to three times here. An empty result hides the hair
		// row's parent, as populateTheTextView would.
		if (!content.MyProfile.hairWithStyle(this).equals("") && content.MyProfile.hairWithStyle(this).length()>0)
		{
			t3.setText(content.MyProfile.hairWithStyle(this));
			View parent = (View)t3.getParent();
			parent.setVisibility(View.VISIBLE);
			hasinfo = true;
		}
		else
		{
			View parent = (View)t3.getParent();
			parent.setVisibility(View.GONE);
		}

		TextView t4 = (TextView) this.findViewById(R.id.Prof_P_Height_value);
		if(populateTheTextView(t4,content.MyProfile.height)||hasinfo)
		{
			hasinfo = true;
		}


		TextView t5 = (TextView) this.findViewById(R.id.Prof_P_Weight_value);
		if(populateTheTextView(t5,content.MyProfile.weight)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t6 = (TextView) this.findViewById(R.id.Prof_P_BodyHair_value);

		if(populateTheTextView(t6,content.MyProfile.bodyhair)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t7 = (TextView) this.findViewById(R.id.Prof_P_Build_value);
		if(populateTheTextView(t7,content.MyProfile.appearance)||hasinfo)
		{
			hasinfo = true;

		}
		//Over_Look

		TextView t8 = (TextView) this.findViewById(R.id.Prof_P_OverallLook_value);

		if(populateTheTextView(t8,content.MyProfile.style)||hasinfo)
		{
			hasinfo = true;

		}
		// t3 is reused for the distinguishing-signs row once the hair row is done.
		t3 = (TextView) this.findViewById(R.id.Prof_P_DistCharcts_value);

		if(populateTheTextView(t3,content.MyProfile.differentsign)||hasinfo)
		{
			hasinfo = true;

		}
		if(!hasinfo)
		{
			((LinearLayout)this.findViewById(R.id.MyLooklayout)).setVisibility(View.GONE);
		}else
		{
			((LinearLayout)this.findViewById(R.id.MyLooklayout)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Central show-or-hide rule. Non-empty text is set, the parent is shown and true is returned;
	 * otherwise the parent is hidden and false is returned. Toggling the parent rather than the
	 * TextView removes the row's label together with its value. text must be non-null, since
	 * text.equals would throw NullPointerException, and v's parent must be a View.
	 */
	protected boolean populateTheTextView(TextView v,String text)
	{
		boolean rtrn = false;
		View parent = (View)v.getParent();
		
		if (text.equals("") == false && text.length() > 0)
		{
			v.setText(text);
			parent.setVisibility(View.VISIBLE);
			rtrn = true;
		}
		else
		{
			parent.setVisibility(View.GONE);
			rtrn = false;
		}
		
		return rtrn;
	}
	
	/**
	 * Fills the own hot section from content.MyProfile and hides MyHotProfilelayout when no row
	 * has text.
	 */
	protected void populateHotProfile()
	{
		boolean hasinfo = false;
		TextView t = (TextView) this.findViewById(R.id.Prof_H_Title_value);
		if(populateTheTextView(t,content.MyProfile.title_adult)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t1 = (TextView) this.findViewById(R.id.Prof_H_Description_value);
		if(populateTheTextView(t1,content.MyProfile.announce_adult)||hasinfo)
		{
			hasinfo = true;
		}

		TextView t2 = (TextView) this.findViewById(R.id.Prof_H_DickSize_value);
		if(populateTheTextView(t2,content.MyProfile.dicksize)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t3 = (TextView) this.findViewById(R.id.Prof_H_CutUncut_value);
		if(populateTheTextView(t3,content.MyProfile.cutuncut)||hasinfo)
		{
			hasinfo = true;
		}


		TextView fHairStyle = null;

		// Gender "1" hides the female hair-style row and targets DicHairStyle; any other value
		// does the reverse. The chosen row is then filled from sexaspect.
		if (content.MyProfile.gender.equals("1")) {

			fHairStyle = (TextView) this
					.findViewById(R.id.Prof_H_FemaleSexHairStlye_value);

			((View)fHairStyle.getParent()).setVisibility(View.GONE);
			fHairStyle = (TextView) this
					.findViewById(R.id.Prof_H_DicHairStyle_value);
		} else {
			fHairStyle = (TextView) this
					.findViewById(R.id.Prof_H_DicHairStyle_value);
			((View)fHairStyle.getParent()).setVisibility(View.GONE);
			fHairStyle = (TextView) this
					.findViewById(R.id.Prof_H_FemaleSexHairStlye_value);

		}

		if(populateTheTextView(fHairStyle,content.MyProfile.sexaspect)||hasinfo)
		{
			hasinfo = true;
		}


		TextView t4 = (TextView) this.findViewById(R.id.Prof_H_tourPoitrene_value);
		if(populateTheTextView(t4,content.MyProfile.cupsize)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t5 = (TextView) this.findViewById(R.id.Prof_H_Bonnet_value);
		if(populateTheTextView(t5,content.MyProfile.brestsize)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t6 = (TextView) this.findViewById(R.id.Prof_H_Domain_value);
		if(populateTheTextView(t6,content.MyProfile.inThisDomain)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t7 = (TextView) this.findViewById(R.id.Prof_H_SafeSex_value);
		if(populateTheTextView(t7,content.MyProfile.rapportProtage)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t8 = (TextView) this.findViewById(R.id.Prof_H_Partquies_value);
		if(populateTheTextView(t8,content.MyProfile.pratiques)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t9 = (TextView) this.findViewById(R.id.Prof_H_Toys_value);
		if(populateTheTextView(t9,content.MyProfile.joueteAccessorie)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t10 = (TextView) this.findViewById(R.id.Prof_H_Rimming_value);

		if(populateTheTextView(t10,content.MyProfile.annuligus)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t11 = (TextView) this.findViewById(R.id.Prof_H_Oralsex_value);
		if(populateTheTextView(t11,content.MyProfile.fellation)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t12 = (TextView) this.findViewById(R.id.Prof_H_Mastru_value);
		if(populateTheTextView(t12,content.MyProfile.masturbation)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t13 = (TextView) this.findViewById(R.id.Prof_H_Penetration_value);
		if(populateTheTextView(t13,content.MyProfile.penetration)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t14 = (TextView) this.findViewById(R.id.Prof_H_Shaving_value);
		if(populateTheTextView(t14,content.MyProfile.shaving)||hasinfo)
		{
			hasinfo = true;

		}
		if(!hasinfo)
		{
			((LinearLayout)this.findViewById(R.id.MyHotProfilelayout)).setVisibility(View.GONE);
		}else
		{
			((LinearLayout)this.findViewById(R.id.MyHotProfilelayout)).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills the own ideal-partner section and hides MyIdeaLayout when no row has text.
	 */
	protected void populateMyIdeal()
	{
		boolean hasinfo = false;
		TextView t = (TextView) this.findViewById(R.id.i_lookingFor_value);

		String lookingFor = "";
		if (content.MyProfile.idealLookingFor.equals("mobile_ideal_f") ||
				content.MyProfile.idealLookingFor.equals("ideal_f")) {

			lookingFor = this.getString(R.string.REG_WOMEN);

		} else {

			lookingFor = this.getString(R.string.REG_MAN);
		}
		if(populateTheTextView(t,lookingFor)||hasinfo)
		{
			hasinfo = true;

		}
		

		TextView t1 = (TextView) this.findViewById(R.id.i_orientation_value);
		if(populateTheTextView(t1,content.MyProfile.p_orientation)||hasinfo)
		{
			hasinfo = true;

		}
		

		TextView t2 = (TextView) this.findViewById(R.id.i_whoislookingfor_value);
		if(populateTheTextView(t2,content.MyProfile.p_lookingFor)||hasinfo)
		{
			hasinfo = true;

		}


		TextView t3 = (TextView) this.findViewById(R.id.i_type_value);

		if(populateTheTextView(t3,content.MyProfile.p_type)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t4 = (TextView) this.findViewById(R.id.i_speak_value);


		if(populateTheTextView(t4,content.MyProfile.p_speak)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t5 = (TextView) this.findViewById(R.id.i_eyes_value);

		if(populateTheTextView(t5,content.MyProfile.p_eyes)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t6 = (TextView) this.findViewById(R.id.i_hairs1_value);

		// The ideal hair row uses idealHairWithStyle(this), not p_hairs1 as the other-member path
		// does. It is computed up to three times.
		if (!content.MyProfile.idealHairWithStyle(this).equals("") && content.MyProfile.idealHairWithStyle(this).length()>0)
		{


			t6.setText(content.MyProfile.idealHairWithStyle(this));
			View parent = (View)t6.getParent();
			parent.setVisibility(View.VISIBLE);
			hasinfo = true;
		}
		else
		{
			View parent = (View)t6.getParent();
			parent.setVisibility(View.GONE);
		}


		TextView t7 = (TextView) this.findViewById(R.id.i_overallLook_value);
		if(populateTheTextView(t7,content.MyProfile.p_overallLook)||hasinfo)
		{
			hasinfo = true;

		}


		TextView t8 = (TextView) this.findViewById(R.id.i_education_value);
		if(populateTheTextView(t8,content.MyProfile.p_education)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t9 = (TextView) this.findViewById(R.id.i_zodiac_value);

		if(populateTheTextView(t9,content.MyProfile.p_zodiac)||hasinfo)
		{
			hasinfo = true;

		}
		TextView t10 = (TextView) this.findViewById(R.id.i_kids_value);
		if(populateTheTextView(t10,content.MyProfile.p_kids)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t11 = (TextView) this.findViewById(R.id.i_religion_value);
		if(populateTheTextView(t11,content.MyProfile.p_religion)||hasinfo)
		{
			hasinfo = true;

		}

		TextView t12 = (TextView) this.findViewById(R.id.i_smoker_value);
		if(populateTheTextView(t12,content.MyProfile.p_smoker)||hasinfo)
		{
			hasinfo = true;

		}
		// t6 is reused for the smoking-opinion row.
		t6 = (TextView) this.findViewById(R.id.i_smoking_value);
		if(populateTheTextView(t6,content.MyProfile.p_smoking)||hasinfo)
		{
			hasinfo = true;

		}
		if(!hasinfo)
		{
			((LinearLayout)this.findViewById(R.id.MyIdeaLayout)).setVisibility(View.GONE);
		}else
		{
			((LinearLayout)this.findViewById(R.id.MyIdeaLayout)).setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Adapter over a list of Integer drawable ids. Each new cell is a 15 by 15 pixel, centered,
	 * disabled ImageView. getItem returns the position rather than the stored element, and every
	 * element must be an Integer or the cast in getView throws ClassCastException.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList mImageArray;

		public ImageAdapter(Context c, ArrayList imgArray) {
			mContext = c;
			mImageArray = imgArray;
		}

		public int getCount() {

			return mImageArray.size();

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView i;

			if (convertView == null) {
				i = new ImageView(mContext);

				// AbsListView.LayoutParams is used because the cells are laid out by a list-type
				// container.
				i.setLayoutParams(new AbsListView.LayoutParams(15, 15));

				i.setScaleType(ImageView.ScaleType.CENTER);

				i.setImageResource(((Integer) mImageArray.get(position))
						.intValue());

				i.setEnabled(false);
			} else {
				i = (ImageView) convertView;
			}
			return i;
		}
	}

    /**
     * Downloads one picture on a worker thread and hands the bitmap to userProfileImg on the main
     * thread.
     */
    class ImageDownload implements Runnable {

        String photoUrl = "";

        public ImageDownload(String photoUrl) {
            this.photoUrl = photoUrl;

        }

        public void run() {

            try {
                // The path is appended to GVConstants.baseURL(), so photoUrl is expected to be
                // relative to that base.
                URL myImageURL = new URL(
                        GVConstants.baseURL()+photoUrl);

                HttpURLConnection connection = (HttpURLConnection) myImageURL
                        .openConnection();
                final Bitmap bitmap;
                // The nested finally blocks close the stream first and then disconnect, even when
                // decoding throws.
                try {
                    InputStream o = connection.getInputStream();
                    try {
                        // The stream is wrapped in PatchInputStream before decoding.
                        // BitmapFactory.decodeStream returns null for data it cannot decode, and
                        // that null is still set, which clears the view.
                        bitmap = BitmapFactory.decodeStream(new PatchInputStream(o));
                    } finally {
                        o.close();
                    }
                } finally {
                    connection.disconnect();
                }

                // Views may be touched only on the main thread, so the bitmap is handed over
                // through runOnUiThread.
                MyProfile.this.runOnUiThread(new Runnable() {

                    public void run() {

                        ((ImageView) MyProfile.this.findViewById(R.id.userProfileImg)).setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // Any network or decoding failure is printed, and the view keeps the image it
                // already had.
                e.printStackTrace();
            }

        }
    }

    /**
     * Created as a field, this Handler binds to the main thread's looper. onSuccess posts to it so
     * that own-profile painting leaves the downloader's thread. It starts the picture, then fills
     * the top information, visitor count, basic section, the mode's own section, the physical and
     * other sections, and dismisses the dialog last.
     */
    private Handler setUserProfInfo = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            ImageDownload image = new ImageDownload(content.MyProfile.largeThumnailsPath);
            Thread thread = new Thread(image);
            thread.start();
            setupTopInformation();
            customizeForNonPremiumUser();
            populateBasicProfile();
            if (GVConstants.isYouMe()) {

                ((RelativeLayout) MyProfile.this.findViewById(R.id.hotRL)).setVisibility(View.GONE);
                populateMyIdeal();
            } else {

                ((RelativeLayout) MyProfile.this.findViewById(R.id.idealRL)).setVisibility(View.GONE);
                populateHotProfile();
            }
            populatePhysicalProfile();
            populateOtherInfoProfile();
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Shows the visitor count with a singular or plural label. "1" selects PROF_NO and "7" selects
     * PROF_NO_MULTI. An unparsable value leaves the count at 0 and selects the plural form. The
     * raw No_of_Visit text is placed in front either way.
     */
    protected void customizeForNonPremiumUser()
    {
        int visitors_count = 0;

        try
        {
            visitors_count = Integer.parseInt(LoginParser.No_of_Visit);

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
        String text = "";
        if (visitors_count == 1)
        {
            text = this.getResources().getString(R.string.PROF_NO);
        }
        else
        {
            text = this.getResources().getString(R.string.PROF_NO_MULTI);
        }
        ((TextView)this.findViewById(R.id.memchkoutMessg)).setText(LoginParser.No_of_Visit+" "+text);
    }
    /**
     * Main-thread Handler that repaints only the visitor count; onSuccess sends BadgeParser
     * results here.
     */
    public Handler hRefresh = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            customizeForNonPremiumUser();
        }
    };
	
	/**
	 * Routes parser results by their Context name. For the own profile, any result except
	 * "BadgeParser" repaints everything through setUserProfInfo. Otherwise "MyProfileParser",
	 * matched case-insensitively, goes to setforother, and "BadgeParser" goes to hRefresh; all
	 * other names are ignored. For example, from "57" with "MyProfileParser" paints that member.
	 * Painting goes through Handlers because HandleUserProfile is started on its own thread.
	 */
	@Override
	public void onSuccess(String Context, int code, Object data)
	{
		if (from.equals(ConstentMessages.My_Id) && Context.equals("BadgeParser") == false)
		{
			setUserProfInfo.sendEmptyMessage(0);
		}
		
		else if (Context.equalsIgnoreCase("MyProfileParser"))
		{
			setforother.sendMessage(setforother.obtainMessage());
		}
		else if(Context.equals("BadgeParser"))
		{
		    hRefresh.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure(String Context, int code, Object data)
	{
		// A profile that cannot load closes the progress dialog and says why.
		dialog.dismiss();
		GVUtilities.displayTostWithMessage(this, Context);
	}
	
	/**
	 * Section flags set by checkForEmptySections from the signed-in user's own data. showDialog
	 * combines them for the current mode.
	 */
	boolean hasLook = false;
	
	boolean hasHot = false;
	
	boolean hasMore = false;
	
	boolean hasIdeal = false;
	
	boolean showDialog = false;
    
    public Handler memberchkoutprofile = new Handler(){
    	public void handleMessage(android.os.Message msg) {

    	}
    	
    };
	
	/**
	 * Main-thread Handler that paints another member. It first checks whether the signed-in user's
	 * own profile is incomplete, then calls updateUserProfile.
	 */
	public Handler setforother = new Handler(){

		// True only for a non-empty string. A null value throws NullPointerException from equals.
		private boolean hasValue(String value)
		{
			if (value.equals("") == false && value.length() > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		// Derives the section flags from content.MyProfile, the signed-in user, not from the
		// member being viewed. showDialog is true when any section the mode requires is empty:
		// look, ideal and more in isYouMe mode, or look, hot and more otherwise. For example, in
		// isYouMe mode with hasLook and hasMore true but hasIdeal false, the prompt is due.
		private void checkForEmptySections()
		{
			if (hasValue(content.MyProfile.tribes) || hasValue(content.MyProfile.origines) || hasValue(content.MyProfile.eyes) || hasValue(content.MyProfile.height) || hasValue(content.MyProfile.weight) || hasValue(content.MyProfile.bodyhair) || hasValue(content.MyProfile.style) || hasValue(content.MyProfile.differentsign) || hasValue(content.MyProfile.hair) || hasValue(content.MyProfile.hairStyle))
			{
				hasLook = true;
			}
			else
			{
				hasLook = false;
			}
			
			if (hasValue(content.MyProfile.title_adult) || hasValue(content.MyProfile.announce_adult) || hasValue(content.MyProfile.dicksize) || hasValue(content.MyProfile.cutuncut) || hasValue(content.MyProfile.sexaspect) || hasValue(content.MyProfile.cupsize) || hasValue(content.MyProfile.brestsize) || hasValue(content.MyProfile.inThisDomain) || hasValue(content.MyProfile.rapportProtage) || hasValue(content.MyProfile.pratiques) || hasValue(content.MyProfile.joueteAccessorie) || hasValue(content.MyProfile.annuligus) || hasValue(content.MyProfile.fellation) || hasValue(content.MyProfile.masturbation) || hasValue(content.MyProfile.penetration) || hasValue(content.MyProfile.shaving))
			{
				hasHot = true;
			}
			else
			{
				hasHot = false;
			}
			
			if (hasValue(content.MyProfile.situation) || hasValue(content.MyProfile.tobacco) || hasValue(content.MyProfile.opiniontobacco) || hasValue(content.MyProfile.lieurecontre) || hasValue(content.MyProfile.zodiac) || hasValue(content.MyProfile.etucation) || hasValue(content.MyProfile.coupleC_est) || hasValue(content.MyProfile.fedelite) || hasValue(content.MyProfile.tempslibre) || hasValue(content.MyProfile.sports) || hasValue(content.MyProfile.vacances_trip) || hasValue(content.MyProfile.prof_aime) || hasValue(content.MyProfile.prof_aime_nx) || hasValue(content.MyProfile.prof_aime_nx_nx) || hasValue(content.MyProfile.prof_aime_nx_nx_nx) || hasValue(content.MyProfile.prof_aime_pass) || hasValue(content.MyProfile.prof_aime_pass_nx) || hasValue(content.MyProfile.prof_aime_pass_nx_nx) || hasValue(content.MyProfile.prof_aime_pass_nx_nx_nx))
			{
				hasMore = true;
			}
			else
			{
				hasMore = false;
			}
			
			if (hasValue(content.MyProfile.p_orientation) || hasValue(content.MyProfile.p_lookingFor) || hasValue(content.MyProfile.p_type) || hasValue(content.MyProfile.p_speak) || hasValue(content.MyProfile.p_eyes) || hasValue(content.MyProfile.p_hairs1) || hasValue(content.MyProfile.p_hairs2) || hasValue(content.MyProfile.p_overallLook) || hasValue(content.MyProfile.p_education) || hasValue(content.MyProfile.p_zodiac) || hasValue(content.MyProfile.p_kids) || hasValue(content.MyProfile.p_religion) || hasValue(content.MyProfile.p_smoker) || hasValue(content.MyProfile.p_smoking))
			{
				hasIdeal = true;
			}
			else
			{
				hasIdeal = false;
			}
			
			
			if(GVConstants.isYouMe())
			{
				if(hasLook && hasIdeal && hasMore)
				{
				    showDialog = false;			    
				}
				else
				{
				    showDialog = true;
				}
				
			}else
			{
				 if(hasLook && hasHot && hasMore)
				{
					
				    showDialog = false;
				}
				else
				{
				    showDialog = true;
				}
			}
			
			// hasShownDialog becomes true once this check runs, whether or not a prompt was shown,
			// so the prompt appears at most once while that value stays true.
			if(content.MyProfile.hasShownDialog == false)
			{
			if(showDialog)
			{
				// The listener given to the two-button alert closes this screen and starts a new
				// MyProfile with no extras, which loads the signed-in user's own profile.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			             dialog.dismiss();
			             MyProfile.this.finish();
			             MyProfile.this.startActivity(new Intent(MyProfile.this,MyProfile.class));
			        }
			    };
			    
			    String msg = getResources().getString(R.string.COMPLETE_PROFILE);
				// [SERVICE_NAME] is replaced with a fixed label before the alert is built.
				msg = msg.replace("[SERVICE_NAME]", "YOUME");
			    
			    
			    
				GVUtilities.alertDialogDoubleButton(MyProfile.this,msg,R.string.NOW_SUB,R.string.LATER_SUB,listener );
			}
			content.MyProfile.hasShownDialog = true;
			}
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			// The prompt check runs before painting, and both run on the main thread.
			checkForEmptySections();		
			updateUserProfile();

		}

	};
	
	 /**
	  * Runs on every return to this screen. It refreshes the mood line after the mood editor,
	  * repaints the own profile when content.MyProfile.Updated is set, and requests a badge
	  * refresh.
	  */
	 @Override
		protected void onResume() {
			super.onResume();	
			
			// The mood text is rebuilt from content.MyProfile.mood, and the flag is cleared so the
			// refresh happens once per visit to the editor.
			if(moodModify)
			{
				String mood = this.getResources().getString(
						R.string.SYRELOR_MOOD);
				mood = mood.replace("[MOOD]", new ValuesHolder()
						.getMoodsByID(content.MyProfile.mood));
				((TextView) this.findViewById(R.id.moods)).setText(mood);
				moodModify=false;
			}
			// Updated is cleared before the screen is repainted, so each edit is applied once. Only
			// my own profile is repainted with my data.
			if (content.MyProfile.Updated && ConstentMessages.My_Id.equals(from)) {

				content.MyProfile.Updated = false;
				setupTopInformation();
				populateBasicProfile();
				if (GVConstants.isYouMe()) {

					((RelativeLayout) MyProfile.this.findViewById(R.id.hotRL)).setVisibility(View.GONE);
					populateMyIdeal();
				}
				else
				{
					((RelativeLayout) MyProfile.this.findViewById(
							R.id.idealRL))
							.setVisibility(View.GONE);
					populateHotProfile();
				}
				populatePhysicalProfile();
				populateOtherInfoProfile();

			}
			// Requested on every resume. onSuccess sends results named "BadgeParser" to hRefresh,
			// which updates the visitor count.
			GVUtilities.refreshBadge(MyProfile.this);
		}

	
	

}
