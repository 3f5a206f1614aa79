/*
 * Shows the user's notifications in a list and routes each tapped entry to mail, chat, a private
 * album or a downloaded profile. onCreate reads the unread count from
 * ConstentMessages.Notification, then initScreen shows a progress dialog and starts a
 * NotificationHandler thread with this activity. The handler's REFRESH_SCREEN case takes an
 * AdChatHolder, fills NotificationListAdapter with its list and shows its ad. launchBadoo starts a
 * UserBasicProfileDownloader thread; onSuccess stores the returned user and signals
 * userProfileDownloaderHandler, which opens BadooFlipActivity. Read ids and the login name are
 * kept in shared preferences named after the app_name string.
 */
package com.BelviTro.android;

import DataHolder.AdChatHolder;
import DataHolder.AdHolder;
import DataHolder.FavouritesUsers;
import DataHolder.NotificationDataHolder;
import DataHolder.UserProfileHolder;

import RegistrationHandler.RegistrationValues;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ConstentMessages;
import content.SearchResultHolder;

import java.util.List;
import java.util.Vector;

import prilaRex.NotificationHandler;
import prilaRex.UserBasicProfileDownloader;

public class NotificationScreen extends BaseActivity implements DialogInterface.OnCancelListener, ParserResponseListener {
  ListView notificationListView;
  private static String LAST_ID = "";
  /**
   * Preference key whose value is a colon-joined list of the notification ids the user has tapped,
   * built by setLastReadId.
   */
  private static final String LAST_READ_IS = "LAST_READ_ID";
  public static final String LAST_DOWNLOADED_ID = "LAST_ID";
  private static final String LOGIN_NAME = "LOGIN_NAME";
  /**
   * Count of leading list rows drawn with the unread background; set once in onCreate.
   */
  private int new_notifications = 0;
  Context ctx;
  AlertDialog dialog;
  boolean memchk = false;
  /**
   * Message code for handler; its obj is expected to be an AdChatHolder carrying the notification
   * list and an ad.
   */
  public static final int REFRESH_SCREEN = 99991;
  public AdHolder adHolder;

  @Override
  public void onBackPressed() {
    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Adds this activity to HomeScreen's static activityHolder vector.
    HomeScreen.activityHolder.addElement(this);
    ctx = this;
    setContentView(R.layout.notification_screen);
    new_notifications = 0;
    // "0" and "" both mean no new notifications; any other value must be a decimal integer or
    // parseInt throws NumberFormatException out of onCreate. For example, "5" marks the first five
    // rows unread.
    if (!ConstentMessages.Notification.equals("0") && !ConstentMessages.Notification.equals("")) {
      new_notifications = Integer.parseInt(ConstentMessages.Notification);
    } else {
      new_notifications = 0;
    }
    Button backtn = (Button) findViewById(R.id.backbutton);
    backtn.setOnClickListener(buttonClickListener);
    initScreen();
  }

  @Override
  protected void onStart() {
    super.onStart();
    EasyTracker.getTracker().trackPageView("/Notifications");
  }

  private void initScreen() {
    notificationListView = (ListView) findViewById(R.id.notification_list);
    notificationListView.setOnItemClickListener(onItemClickListener);
    Button backtn = (Button) findViewById(R.id.backbutton);
    backtn.setOnClickListener(buttonClickListener);
    // Cancelling this dialog finishes the activity through onCancel. Otherwise it stays up until
    // REFRESH_SCREEN delivers a list.
    progDlg = new ProgressDialog(this);
    progDlg.setOnCancelListener(this);
    // The thread starts before show(), but handler is bound to the UI thread, so a result posted
    // through it is handled only after initScreen returns and the dialog is up.
    new Thread(new NotificationHandler(this)).start();
    progDlg.show();
  }

  View.OnClickListener buttonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.backbutton) {
        if (!memchk) {
          finish();
        } else {
          handler.sendEmptyMessage(REFRESH_SCREEN);
          memchk = false;
        }

      }
    }
  };


  public String getLastReadId() {
    // Returns the colon-joined read-id string, or "" when nothing has been stored yet.
    String idVal = ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE).getString(LAST_READ_IS, "");
    return idVal;

  }

  public String getLastDownlodedId() {
    // Reads LAST_DOWNLOADED_ID from the same preference file, giving "" when unset.
    String idVal =
        ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE).getString(LAST_DOWNLOADED_ID, "");
    return idVal;

  }

  public void setLastDownlodedId(String val) {
    SharedPreferences pref = ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putString(LAST_DOWNLOADED_ID, val);
    // commit writes synchronously on the calling thread and returns whether it succeeded; that
    // result is ignored here.
    editor.commit();

  }

  public String[] getListOfReadNotifications() {
    // Because setLastReadId always prefixes a colon, a stored ":a:b" splits into {"", "a", "b"},
    // and an empty value splits into {""}.
    return getLastReadId().split(":");
  }

  public void setLastReadId(String val) {
    String prevStoredVals = getLastReadId();
    // Appends without checking for duplicates: starting from "", tapping "a" stores ":a", and
    // tapping it again stores ":a:a".
    prevStoredVals = prevStoredVals + ":" + val;
    SharedPreferences pref = ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putString(LAST_READ_IS, prevStoredVals);
    editor.commit();
  }

  public void setLoggedinUserName(String val) {
    SharedPreferences pref = ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putString(LOGIN_NAME, val);
    editor.commit();

  }

  public String getStoredLoginName() {
    String loinName = ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE).getString(LOGIN_NAME, "");
    return loinName;

  }

  public void checkAndClearStoredData() {
    if (ConstentMessages.LoginName.compareTo(getStoredLoginName()) < 0) {
      SharedPreferences pref = ctx.getSharedPreferences(ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();
      editor.putString(LAST_READ_IS, "");
      editor.commit();
    }
  }

  AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

      // position indexes notificationList, which the adapter constructor points at the same list
      // the ListView shows, so the tapped row and this entry match.
      NotificationDataHolder notification = notificationList.get(position);
      // The id is persisted and the in-memory flag is set before dispatching, so an entry counts
      // as read even when the premium alert appears instead of a new screen.
      setLastReadId(notification.getId());
      notification.setRead(true);
      listAdapter.notifyDataSetChanged();

      // Types are compared as strings. "1" opens MyMail and "2" opens MyChat. "64" opens
      // MyPrivateAlbum for premium users, and "32" opens the profile for everyone. "4", "8", "16",
      // "128" and "255" open the profile only for premium users. Any other type is just marked
      // read.
      String type = notification.getType();
      if (type.equalsIgnoreCase("1")) {
        Intent mail = new Intent(NotificationScreen.this, MyMail.class);
        // MyMail receives a "from" extra naming this screen as the caller.
        mail.putExtra("from", "NotificationScreen");
        startActivity(mail);
      } else if (type.equalsIgnoreCase("2")) {
       
        Intent chat = new Intent(NotificationScreen.this, MyChat.class);
        startActivity(chat);
      } else if (type.equalsIgnoreCase("4")) {
        if (RegistrationValues.premiumuser) {
          launchBadoo(notification.getFromId());
        } else {
          GVUtilities.premiumAccountAlert(NotificationScreen.this);
        }

      } else if (type.equalsIgnoreCase("8")) {
        if (RegistrationValues.premiumuser) {
          launchBadoo(notification.getFromId());
        } else {
          GVUtilities.premiumAccountAlert(NotificationScreen.this);
        }
      } else if (type.equalsIgnoreCase("16")) {
        if (RegistrationValues.premiumuser) {
          launchBadoo(notification.getFromId());
        } else {
          GVUtilities.premiumAccountAlert(NotificationScreen.this);
        }
      } else if (type.equalsIgnoreCase("32")) {
        launchBadoo(notification.getFromId());
      } else if (type.equalsIgnoreCase("64")) {
        if (RegistrationValues.premiumuser) {

          Intent intent;
          intent = new Intent(NotificationScreen.this, MyPrivateAlbum.class);
          NotificationScreen.this.startActivity(intent);
        } else {
          GVUtilities.premiumAccountAlert(NotificationScreen.this);
        }
      } else if (type.equalsIgnoreCase("128")) {

        if (RegistrationValues.premiumuser) {
          launchBadoo(notification.getFromId());
        } else {
          GVUtilities.premiumAccountAlert(NotificationScreen.this);
        }
      } else if (type.equalsIgnoreCase("255")) {

        if (RegistrationValues.premiumuser) {
          launchBadoo(notification.getFromId());
        } else {
          GVUtilities.premiumAccountAlert(NotificationScreen.this);
        }
      }
    }
  };

  public Vector<FavouritesUsers> userNew = null;


  ProgressDialog mDialog;

  /**
   * Created with the activity on the UI thread, so messages sent to it are handled there whichever
   * thread sends them.
   */
  Handler userProfileDownloaderHandler = new Handler() {
    public void handleMessage(Message msg) {
      // mDialog is null until launchBadoo first runs; a failing dismiss is only logged, and
      // BadooFlipActivity is still started.
      if (mDialog != null) {
        try {
          mDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      startActivity(new Intent(NotificationScreen.this, BadooFlipActivity.class));
    }
  };

  void launchBadoo(String idMembre) {
    // Wraps the single member id in a FavouritesUsers inside a one-element vector, which is passed
    // with index 0 and this activity to the downloader.
    FavouritesUsers newUser = new FavouritesUsers();
    newUser.setId(idMembre);
    Vector<UserProfileHolder> list = new Vector<UserProfileHolder>();
    list.add(newUser);
    UserBasicProfileDownloader basicProfileDownloader = new UserBasicProfileDownloader(this, list, 0);
    mDialog = new ProgressDialog(this);
    // mDialog has no cancel listener, so cancelling it neither stops the download nor prevents the
    // later start of BadooFlipActivity.
    mDialog.show();
    Thread profileDownloader = new Thread(basicProfileDownloader);
    profileDownloader.start();
  }

  List<NotificationDataHolder> notificationList;
  NotificationListAdapter listAdapter;


  /**
   * Renders each NotificationDataHolder as an icon, formatted sender text and a date, with a
   * background chosen by row position.
   */
  private class NotificationListAdapter extends ArrayAdapter<NotificationDataHolder> {

    int resourceId;
    Context context;

    public NotificationListAdapter(Context context, int textViewResourceId, List<NotificationDataHolder> objects) {
      super(context, textViewResourceId, objects);
      resourceId = textViewResourceId;
      this.context = context;
      // Replaces the activity's notificationList field, which onItemClick reads, so each new
      // adapter also changes what clicks resolve to.
      notificationList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      NotificationDataHolder notificationdata = notificationList.get(position);

      String id = notificationdata.getId();



      RelativeLayout listItemLayout;
      if (convertView == null) {
        listItemLayout = new RelativeLayout(getContext());
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated layout becomes a child of the new RelativeLayout,
        // and that wrapper is what getView returns; recycled views are therefore always these
        // wrappers, which makes the cast below hold.
        layoutInflater.inflate(resourceId, listItemLayout, true);
      } else {
        listItemLayout = (RelativeLayout) convertView;
      }

      ImageView notificationIcon = (ImageView) listItemLayout.findViewById(R.id.notification_icon);
      notificationIcon.setImageResource(getTypeMappedNotificationIcon(notificationdata.getType()));

      TextView notificationText = (TextView) listItemLayout.findViewById(R.id.notification_text);
      notificationText.setText(Html.fromHtml(getFormattedNotificationText(notificationdata.getFromPseudo(), notificationdata.getType())));

      TextView dateText = (TextView) listItemLayout.findViewById(R.id.notification_date_time);

      // NOTIFICATION_TIME is a template with [DATE] and [TIME] placeholders. If either conversion
      // throws, the exception is printed and the text keeps any placeholder not yet replaced.
      String date = getString(R.string.NOTIFICATION_TIME);
      try {
        date = date.replace("[DATE]", GVUtilities.dayStringFromServerDate(notificationdata.getDate()));
        date = date.replace("[TIME]", Utility.getTime(notificationdata.getDate()));
      } catch (Exception e) {
        e.printStackTrace();
      }
      dateText.setText(date);

      // the first new_notifications entries are shown as unread
      LinearLayout notificationHolder = (LinearLayout) listItemLayout.findViewById(R.id.notification_holder);
      // position is zero-based: with new_notifications 3, positions 0 to 2 give 1 to 3 and get the
      // unread background, while position 3 gives 4 and gets the read one. The read flag set by
      // clicks plays no part in this choice.
      if ((position + 1) <= new_notifications) {
        notificationHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_list_unread));
      } else {
        notificationHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_list_read));
      }

      return listItemLayout;
    }
  }

  /**
   * Returns -1 for null or unlisted types; "64" and "128" share the private album icon, and "255"
   * has its own.
   */
  public static int getTypeMappedNotificationIcon(String type) {
    int i = -1;
    if (type != null) {
      if (type.equalsIgnoreCase("1")) {
        i = R.drawable.notif_1;
      } else if (type.equalsIgnoreCase("2")) {
        i = R.drawable.notif_2;
      } else if (type.equalsIgnoreCase("4")) {
        i = R.drawable.notif_4;
      } else if (type.equalsIgnoreCase("8")) {
        i = R.drawable.notif_8;
      } else if (type.equalsIgnoreCase("16")) {
        i = R.drawable.notif_16;
      } else if (type.equalsIgnoreCase("32")) {
        i = R.drawable.notif_32;
      } else if (type.equalsIgnoreCase("64")) {
        i = R.drawable.private_album_notification;
      } else if (type.equalsIgnoreCase("128")) {
        i = R.drawable.private_album_notification;
      } else if (type.equalsIgnoreCase("255")) {
        i = R.drawable.mutual_like_notif;
      }
    }
    return i;
  }

  /**
   * Builds the HTML text for a row from a string resource whose [PSEUDO] placeholder is filled
   * with either the sender's name or a generic word.
   */
  private String getFormattedNotificationText(String name, String type) {
    String notificationString = "";

    String notificationText;
    // The two templates differ only in the colour of the name, chosen by GVConstants.isYouMe.
    if (GVConstants.isYouMe()) {
      notificationText = "<font face=\"arial\" color=\"#0088CD\"><b>%s</b></font> %s";
    } else {
      notificationText = "<font face=\"arial\" color=\"#800080\"><b>%s</b></font> %s";
    }

    // The second %s is filled with "", so sender is the bold coloured name followed by one space.
    String sender = String.format(notificationText, name, "");
    if (type.equalsIgnoreCase("1")) {
      notificationString = getString(R.string.EMIAL_NOTIFICATION);
    } else if (type.equalsIgnoreCase("2")) {
      notificationString = getString(R.string.CHAT_NOTIFICATION);
    } else if (type.equalsIgnoreCase("4")) {
      notificationString = getString(R.string.WINK_NOTIFICATION);
    } else if (type.equalsIgnoreCase("8")) {
      notificationString = getString(R.string.NEW_CONNECTION_NOTIFICATION);
    } else if (type.equalsIgnoreCase("16")) {
      notificationString = getString(R.string.PROFILE_VISITED_NOTIFICATION);
    } else if (type.equalsIgnoreCase("32")) {

      // For type "32", non-premium users get a separate resource, and the final step below fills
      // any [PSEUDO] left in it with Notification_someone.
      if (RegistrationValues.premiumuser) {
        notificationString = getString(R.string.FAVORITE_ONLINE_NOTIFICATION).replace("[PSEUDO]", sender);
      } else {
        notificationString = getString(R.string.Notification_non_premium_online);
      }

    } else if (type.equalsIgnoreCase("64")) {
      notificationString = getString(R.string.ACCESS_REQUESTED);
    } else if (type.equalsIgnoreCase("128")) {
      notificationString = getString(R.string.ACCESS_GIVEN);
    } else if (type.equalsIgnoreCase("255")) {
      // [PSEUDO] is filled with the sender here whatever the premium status, so the later
      // replacement finds nothing left for this type.
      notificationString = getString(R.string.MUTUAL_LIKES_NOTIFICATION).replace("[PSEUDO]", sender);
    }
    // Premium users see the sender's name for every type except "32"; in all other cases any
    // remaining [PSEUDO] becomes the Notification_someone text. An unlisted type leaves
    // notificationString as "", so the row text is empty.
    if (RegistrationValues.premiumuser && !type.equalsIgnoreCase("32")) {
      notificationString = notificationString.replace("[PSEUDO]", sender);
    }

    else {
      notificationString = notificationString.replace("[PSEUDO]", getResources().getString(R.string.Notification_someone));
    }
    return notificationString;
  }

  /**
   * Called when progDlg is cancelled, for example by the back key while loading, and closes the
   * screen.
   */
  @Override
  public void onCancel(DialogInterface dialogInterface) {
    finish();
  }

  ProgressDialog progDlg;

  @Override
  public void onSuccess(String requestName, int code, Object data) {
    // Ad responses carry an AdHolder and are shown through handler message 111. Every other
    // request is treated as a profile download whose data is a FavouritesUsers vector.
    if (requestName.equals("ad_request")) {

      this.adHolder = new AdHolder();
      this.adHolder = (AdHolder) data;
      this.handler.sendEmptyMessage(111);

    } else {
      userNew = (Vector<FavouritesUsers>) data;
      SearchResultHolder.search.clear();
      // code is used as an index into the returned vector, so it must be below the vector's size.
      // SearchResultHolder.search is cleared first, so it holds only this user when
      // BadooFlipActivity starts.
      SearchResultHolder.search.add(userNew.get(code));

      userProfileDownloaderHandler.sendEmptyMessage(400);
    }
  }

  /**
   * Failures are ignored, so no progress dialog is dismissed here.
   */
  @Override
  public void onFailure(String requestName, int code, Object data) {
  }

  public Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {

        case 111:
          // Ads of type "2" are not displayed, and the refresh timer starts only when the delay is
          // neither "0" nor "". The same rules are applied again to the ad delivered with
          // REFRESH_SCREEN.
          if (adHolder != null && !adHolder.getAd_type().equals("2")) {
            AdUtilities.handleAd(NotificationScreen.this, adHolder, null);
          }
          if ((adHolder != null && !adHolder.getAd_delay_before_refresh().equals("0") && !adHolder.getAd_delay_before_refresh().equals(""))) {
            AdUtilities.refreshTimer(NotificationScreen.this, adHolder, "notifs_list");
          }
          break;
        case REFRESH_SCREEN:
          // Messages whose obj is not an AdChatHolder are skipped entirely.
          if (msg.obj instanceof AdChatHolder) {
            AdChatHolder adChatHolder = (AdChatHolder) msg.obj;
            List<NotificationDataHolder> notificationList = adChatHolder.notifiactionList;
            // An empty list keeps the previous adapter, if there is one, and instead shows an
            // alert whose button closes the screen.
            if (notificationList.size() <= 0) {
              progDlg.dismiss();
              showEmptyNotificationsAlert();
            } else {
              try {
                progDlg.dismiss();
              } catch (Exception e) {
                e.printStackTrace();
              }
              List<NotificationDataHolder> displayList = notificationList;
              // A new adapter is built for every delivered list, which also repoints
              // notificationList at that list.
              listAdapter = new NotificationListAdapter(NotificationScreen.this, R.layout.notification_list_item, displayList);
              notificationListView.setAdapter(listAdapter);
              listAdapter.notifyDataSetChanged();
            }
            adHolder = new AdHolder();
            // The ad that arrives with the list replaces any ad stored earlier by onSuccess.
            adHolder = adChatHolder.ad;
            if (adHolder != null && !adHolder.getAd_type().equals("2")) {
              AdUtilities.handleAd(NotificationScreen.this, adHolder, null);
            }
            if ((adHolder != null && !adHolder.getAd_delay_before_refresh().equals("0") && !adHolder.getAd_delay_before_refresh().equals(""))) {
              AdUtilities.refreshTimer(NotificationScreen.this, adHolder, "notifs_list");
            }

          }

          break;

      }
    }


  };


  void showEmptyNotificationsAlert() {

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finish();
      }
    };
    // The alert's single button dismisses it and then finishes the activity.
    GVUtilities.alertDialogSingleButton(NotificationScreen.this, getString(R.string.NOTIFICATIONS_EMPTY), listener);
  }

  /**
   * Marks each entry whose id matches a stored read id, ignoring case, and returns the same list
   * changed in place. The leading "" token from getListOfReadNotifications matches only entries
   * with an empty id.
   */
  private List<NotificationDataHolder> checkForReadNotifications(List<NotificationDataHolder> notificationList) {

    String[] readNotifications = getListOfReadNotifications();
    for (NotificationDataHolder notification : notificationList) {
      for (String id : readNotifications) {
        if (notification.getId().equalsIgnoreCase(id)) {
          notification.setRead(true);
        }
      }
    }
    return notificationList;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // AdUtilities.timer is static, so the ad refresh timer is stopped whenever this screen leaves
    // the foreground.
    if (AdUtilities.timer != null) {
      AdUtilities.timer.cancel();
    }

  }



}
