/*
 * Shows a profile-editing menu and opens the editor screen for whichever row the user taps.
 * onCreate picks one of two layouts from GVConstants.isYouMe() and then calls
 * setupModifyProfileScreen, which looks up views by id and so must run after setContentView. That
 * method wires the container, icon, arrow and text views of each row to one launcher method, and
 * most of those views also get a touch listener that tints the row's container while it is
 * pressed. Each launcher builds an explicit Intent carrying a "from" extra and starts the matching
 * activity; the hot-profile launcher checks isYouMe() again to choose its target.
 */
package com.BelviTro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import content.ConstentMessages;

/**
 * Screen reached from the account area; it holds no fields of its own, and every listener reads
 * its views again through findViewById instead of caching them.
 */
public class MyModifyProfile extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass setup runs first; the flag set on the next line is a BaseActivity field
		// that is assigned before any layout is inflated.
		super.onCreate(savedInstanceState);
		requriesHomeButton=true;
		// Adds this instance to the static holder kept by HomeScreen. This happens on every
		// onCreate, so a recreated activity adds a second instance.
		HomeScreen.activityHolder.addElement(this);

		// Both layouts must define every id that setupModifyProfileScreen looks up. If one is
		// missing, findViewById returns null and the chained setOnClickListener call throws a
		// NullPointerException during onCreate.
		if(GVConstants.isYouMe()){
			setContentView(R.layout.my_profile);
		}
		else{
			setContentView(R.layout.my_profile_syrelor);

		}
		// Must come after setContentView, because before that findViewById has no view hierarchy
		// to search.
		setupModifyProfileScreen();
	}

	// Each row opens its editor on click and is highlighted while pressed.
	private void setupModifyProfileScreen(){
		((RelativeLayout) this.findViewById(R.id.modifyabtme))
		.setOnClickListener(new android.view.View.OnClickListener(){
			// Clicks on the container, icon, arrow and text of the about-me row all route to
			// ModifyAboutMe, so any part of the row opens the same screen.
			public void onClick(View v){
				ModifyAboutMe();
			}

		});
		((RelativeLayout) this.findViewById(R.id.modifyabtme))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE paint the row blue, and any other action, such as UP or CANCEL,
				// restores myaccountbox. Trace: a press gives DOWN and the row turns blue, a drag
				// gives MOVE and it stays blue even if the finger leaves the view, and lifting
				// gives UP and the row returns to myaccountbox.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs and the click listener fires on release. Returning true here would
				// stop the row from opening its editor.
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifyabtmeicon))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyAboutMe();
			}

		});
		((ImageButton) this.findViewById(R.id.modifyabtmeicon))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The icon tints the parent row modifyabtme rather than itself, so pressing any
				// child shows the whole row as selected.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				// False again, so a tap on the icon still reaches its click listener.
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifyabtmearrow))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyAboutMe();
			}

		});
		((ImageButton) this.findViewById(R.id.modifyabtmearrow))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				

		((TextView) this.findViewById(R.id.modifyabtmeText))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyAboutMe();
			}

		});
		((TextView) this.findViewById(R.id.modifyabtmeText))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The text label follows the same rule and highlights the about-me container, not
				// its own background.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifyabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				

		((RelativeLayout) this.findViewById(R.id.modifymyHotProfile))
		.setOnClickListener(new android.view.View.OnClickListener(){
			// All four views of this row call ModifyMyHotProfile, whose target screen depends on
			// the isYouMe() flag.
			public void onClick(View v){
				ModifyMyHotProfile();
			}

		});
		((RelativeLayout) this.findViewById(R.id.modifymyHotProfile))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The highlight uses the same DOWN/MOVE-versus-other split as the about-me row,
				// applied to modifymyHotProfile.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				

		((ImageButton) this.findViewById(R.id.modifymyHotProfilearrow))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyMyHotProfile();
			}

		});
		((ImageButton) this.findViewById(R.id.modifymyHotProfilearrow))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The arrow tints the hot-profile container, so the row reacts as one unit.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifymyHotProfileicon))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyMyHotProfile();
			}

		});
		((ImageButton) this.findViewById(R.id.modifymyHotProfileicon))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same container tint for the icon; returning false keeps its click working.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((TextView) this.findViewById(R.id.modifymyHotProfileText))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyMyHotProfile();
			}

		});
		((TextView) this.findViewById(R.id.modifymyHotProfileText))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The text view of this row also forwards its highlight to the container.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyHotProfile))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		///my look and arrow
		
		((ImageButton) this.findViewById(R.id.modifymyLookicon))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// The my-look row's icon opens Reg3MyLook through ModifyMyLook.
				ModifyMyLook();
			}

		});
		((ImageButton) this.findViewById(R.id.modifymyLookicon))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The icon's touch state drives the background of the modifymyLook container.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyLook))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyLook))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifymyLookarrow))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			// Here the arrow's touch listener is set before its click listener. The two are
			// independent, so the order of registration does not change behaviour.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyLook))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyLook))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifymyLookarrow))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// The arrow click reaches the same launcher as the icon and the container.
				ModifyMyLook();
			}

		});
		((RelativeLayout) this.findViewById(R.id.modifymyLook))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// A tap on the my-look container itself.
				ModifyMyLook();
			}

		});
		((RelativeLayout) this.findViewById(R.id.modifymyLook))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Highlights the my-look container while it is pressed.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyLook))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymyLook))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		
		((TextView) this.findViewById(R.id.modifymyLookText))
		.setOnClickListener(new android.view.View.OnClickListener(){
			// Unlike the other rows' text labels, this one gets only a click listener, so tapping
			// the text opens the editor without the row turning blue.
			public void onClick(View v){
				ModifyMyLook();
			}

		});
		
		
		//more about me
		
		((RelativeLayout) this.findViewById(R.id.modifymoreabtme))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// Views of the more-about-me row call ModifyMoreAboutMe, which starts
				// RegMoreAboutME.
				ModifyMoreAboutMe();
			}

		});
		((RelativeLayout) this.findViewById(R.id.modifymoreabtme))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Container highlight for the more-about-me row, restored on any action other than
				// DOWN or MOVE.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifymoreabtmearrow))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyMoreAboutMe();
			}

		});
		((ImageButton) this.findViewById(R.id.modifymoreabtmearrow))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The arrow forwards its pressed state to the modifymoreabtme container.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((ImageButton) this.findViewById(R.id.modifymoreabtmeicon))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyMoreAboutMe();
			}

		});
		((ImageButton) this.findViewById(R.id.modifymoreabtmeicon))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The icon does the same, returning false so its click handler still runs.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		((TextView) this.findViewById(R.id.modifymoreabtmeText))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				ModifyMoreAboutMe();
			}

		});
		((TextView) this.findViewById(R.id.modifymoreabtmeText))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The text label also tints the container, so every view in this row shows the
				// same pressed state.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.modifymoreabtme))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}

		});				
		
		
		//my photo album
		

		((RelativeLayout) this.findViewById(R.id.managemyphotoalbum))
		.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// Only the managemyphotoalbum container is wired for this row, with one click
				// listener and one touch listener.
				ModifyMyPhotoAlbum();
			}

		});
		((RelativeLayout) this.findViewById(R.id.managemyphotoalbum))
		.setOnTouchListener(new android.view.View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The album row uses the same blue-while-pressed rule as the others.
				if (event.getAction() == MotionEvent.ACTION_DOWN ||
						event.getAction() == MotionEvent.ACTION_MOVE ) {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.managemyphotoalbum))
					.setBackgroundResource(R.drawable.selected_blue);
				}		
				else {
					((RelativeLayout) MyModifyProfile.this.findViewById(R.id.managemyphotoalbum))
					.setBackgroundResource(R.drawable.myaccountbox);
				}
				// False so the click on the album container still fires after the touch is
				// released.
				return false;
			}

		});				
	}
	
	/**
	 * Starts the more-about-me editor. Unlike the other launchers, it is declared protected, so
	 * subclasses can call or override it.
	 */
	protected void ModifyMoreAboutMe() {
		
		Intent intent = new Intent(this, RegMoreAboutME.class);
		// Each profile editor gets the string extra "from" with the value "MyAccount", which the
		// started activity can read with getStringExtra("from").
		intent.putExtra("from", "MyAccount");
		startActivity(intent);
		
	}

	private void ModifyAboutMe(){
		// Opens Reg2AboutMe on top of this screen, which stays in the back stack because it is not
		// finished.
		Intent intent = new Intent(this, Reg2AboutMe.class);
		intent.putExtra("from", "MyAccount");
		startActivity(intent);
	}
	
	private void ModifyMyLook(){
		// Opens Reg3MyLook with the same "from" extra.
		Intent intent = new Intent(this, Reg3MyLook.class);
		intent.putExtra("from", "MyAccount");
		startActivity(intent);
	}
	
	private void ModifyMyHotProfile(){
		Intent intent;
		// The same flag that chose the layout in onCreate picks the target here. When isYouMe() is
		// true, the screen uses my_profile and this row opens Reg4MyIdeal; otherwise it uses
		// my_profile_syrelor and opens Reg4HotProfile.
		if(GVConstants.isYouMe()){
			intent = new Intent(this, Reg4MyIdeal.class);
		}
		else{
			intent = new Intent(this, Reg4HotProfile.class);
		}
		// The extra is set once after the branch, so both targets receive the same "from" value.
		intent.putExtra("from", "MyAccount");
		startActivity(intent);
	}
	//MyAlbum
	private void ModifyMyPhotoAlbum() {
		// Starts MyAlbum for the album row.
		Intent intent = new Intent(this, MyAlbum.class);
		// Unlike the editor launchers, this one puts ConstentMessages.My_Id under the "from" key
		// instead of the string "MyAccount".
		intent.putExtra("from", ConstentMessages.My_Id);
		startActivity(intent);		
	}
}
