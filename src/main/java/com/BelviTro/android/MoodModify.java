package com.BelviTro.android;

import Adapter.ModifyMoodAdapter;

import DataHolder.Moods;
import DataHolder.ValuesHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import content.MyProfile;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.SimpleParser;
import prilaRex.WebApisConstant;

/**
 * <code>MoodModify</code>
 * Lists the moods with my current one checked. A tap makes the picked mood mine, sends it to the
 * server and returns to MyProfile, which shows the new mood in onResume.
 */
public class MoodModify extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.mood_modify);

		ValuesHolder holder = new ValuesHolder();
		ListView moodList = (ListView) findViewById(R.id.moodModifyList);
		moodList.setAdapter(new ModifyMoodAdapter(this, R.layout.mood_modify_row,
				holder.getMoodList(ValuesHolder.getMoods()), MyProfile.mood));

		moodList.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int location, long id)
			{
				// The list position indexes the same vector the adapter was built from.
				MyProfile.mood = ((Moods) ValuesHolder.getMoods().elementAt(location)).getId();

				// Sent from a worker thread, as HomeScreen does; the mood has already changed
				// locally.
				new Thread()
				{
					public void run()
					{
						try
						{
							String moodUrl = WebApisConstant.getMoodupdateURL(MoodModify.this, MyProfile.mood);
							moodUrl = WebApisConstant.escapedLoginURL(moodUrl);

							URL url = new URL(moodUrl);
							URLConnection connection = url.openConnection();
							connection.connect();
							SAXParserFactory spf = SAXParserFactory.newInstance();
							SAXParser sp = spf.newSAXParser();
							XMLReader xr = sp.getXMLReader();
							SimpleParser feedHandler = new SimpleParser(MoodModify.this, 2);
							xr.setContentHandler(feedHandler);
							InputStream in = connection.getInputStream();
							try
							{
								xr.parse(new InputSource(in));
							}
							finally
							{
								in.close();
							}
						}
						catch (Exception e)
						{
						}
					}
				}.start();

				finish();
			}
		});
	}
}
