/*
 * Shows the current account's Google contacts, read from the contact database, as rows with an
 * avatar, name, email and one action button. getView picks the button's label and click handler
 * from each contact's type and status. loadPhoto shows a stored photo, or requests a download once
 * per URL using the access token kept in shared preferences. queryBindStatus sends the contacts'
 * emails to the contact handler in numbered batches, skipping emails this adapter has already
 * sent. The Context must be a GoogleContactListActivity, which supplies the account, the token key
 * and the click handler for invite rows.
 */
package com.tencent.i18n.google.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;
import com.tencent.i18n.google.contact.util.GoogleContactsConstants;
import com.tencent.i18n.google.contact.util.ImageDownloader;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.GoogleContactHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.widget.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FriendChatClickListener;
import unnamed.AddFriendClickListener;
import unnamed.InviteEmailClickListener;
import unnamed.ContactTouchListener;

public class GoogleContactListAdapter extends BaseAdapter
{
	private static final String TAG = "GoogleContactListAdapter";
    /**
     * getView and queryBindStatus cast every element to GoogleContactInfo, so setContacts must
     * pass a list of them.
     */
    private List contacts = new ArrayList();
    public Context context;
    private LayoutInflater inflater;
    public QQAppInterface app;
    private BitmapDrawable defaultAvatar = null;
    /**
     * Maps each email already sent to the contact handler to its label, so duplicates and repeated
     * queryBindStatus calls send each address once per adapter.
     */
    private Map queriedEmails;
    /**
     * Maps each photo URL already passed to the downloader to its email; getView runs again
     * whenever a row is rebound, and this keeps a URL from being requested twice.
     */
    private Map downloadedPhotos;
    public FriendManager friendManager;
    private ImageDownloader imageDownloader;
    private FriendListHandler friendListHandler;
    private GoogleContactHandler contactHandler;
    
    /**
     * Number for the next batch query; it keeps counting across queryBindStatus calls.
     */
    private int batchIndex;
    /**
     * appInterface becomes the app field used for scaling and the account uin, while the separate
     * app parameter only supplies the friend manager and the contact handler. The cast to
     * GoogleContactListActivity, needed for currentUin, throws ClassCastException for any other
     * Context.
     */
    public GoogleContactListAdapter(Context context, QQAppInterface appInterface, 
    							XListView xListView, FriendListHandler fListHandler, QQAppInterface app)
    {
    	this.context = context;
    	this.inflater = LayoutInflater.from(context);
    	this.app = appInterface;
    	this.contacts = ContactDatabaseController.queryAllContacts(context.getContentResolver(),
    			((GoogleContactListActivity)this.context).currentUin);
		this.friendListHandler = fListHandler;
		queriedEmails = new HashMap();
		downloadedPhotos = new HashMap();
		friendManager = (FriendManager) app.getManager(6);
		imageDownloader = new ImageDownloader();
		contactHandler = (GoogleContactHandler) app.getBusinessHandler(23);
		batchIndex = 0;
    }
    
    public void setContacts(List contacts)
    {
    	this.contacts = contacts;
    }
    
    @Override
    public int getCount()
    {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    public List getContacts()
    {
    	return this.contacts;
    }
    	
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        GoogleContactListAdapter$ViewTag viewTag = null;
        GoogleContactInfo googleContact = null;
        // A new row is inflated and its views cached in a ViewTag; a recycled row brings its tag
        // back, so the lookups run once per row view.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.item_governmentfriendlist, parent,false);
            viewTag = new GoogleContactListAdapter$ViewTag();
            viewTag.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
            viewTag.nameView = (TextView)convertView.findViewById(R.id.name);
            viewTag.emailView = (TextView)convertView.findViewById(R.id.email);
            viewTag.actionButton = (Button)convertView.findViewById(R.id.name_edit);
            viewTag.avatarView.setClickable(false);
            viewTag.container = (RelativeLayout)convertView.findViewById(R.id.layout);
            convertView.setTag(viewTag);
        } else
        {
            viewTag = (GoogleContactListAdapter$ViewTag)convertView.getTag();
        }
        
        // Decoded and scaled to 50 by 50 on the first call only, then shared by every row.
        if (this.defaultAvatar == null)
        {
        	Bitmap temp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.all_default_avatar);
        	temp = this.app.scaleBitmap(temp, 50, 50);
        	defaultAvatar = new BitmapDrawable(this.context.getResources(), temp);
        }
        // Set first because a recycled row may still show the previous contact's photo; loadPhoto
        // replaces it when photo bytes exist.
        viewTag.avatarView.setBackgroundDrawable(defaultAvatar);
        googleContact = (GoogleContactInfo)this.contacts.get(position);
       
        viewTag.nameView.setText(googleContact.getName());
        viewTag.emailView.setText(googleContact.getEmail());
        
        // Bound friends get chat; bound non-friends get an email invite when status is 3 or 4 and
        // add friend otherwise; every other type gets an invite whose label depends on whether
        // status is 1.
        if (googleContact.getType() == GoogleContactsConstants.STATUS_BIND_IS_FRIEND)
        {
        	viewTag.actionButton.setText(R.string.gce_chat);
        	viewTag.actionButton.setOnClickListener(new FriendChatClickListener(this, googleContact));
        }
        else if (googleContact.getType() == GoogleContactsConstants.STATUS_BIND_NOT_FRIEND)
        {
        	if (googleContact.getStatus() == 3 || googleContact.getStatus() == 4)
        	{
        		viewTag.actionButton.setText(R.string.gce_invite_to_email);
        		viewTag.actionButton.setOnClickListener(new InviteEmailClickListener(this, googleContact));
        	}
        	else
        	{
        		viewTag.actionButton.setText(R.string.gce_add_friend);
        		viewTag.actionButton.setOnClickListener(new AddFriendClickListener(this, googleContact));
        	}
        }
        else
        {
        	if (googleContact.getStatus() == 1)
            	viewTag.actionButton.setText(R.string.gce_invite_to_qq);
        	else 
        		viewTag.actionButton.setText(R.string.gce_invite);
        	// The activity is one listener shared by all rows, so the contact stored on the button
        	// is how it learns which row was clicked.
        	viewTag.actionButton.setTag(googleContact);
    		viewTag.actionButton.setOnClickListener((GoogleContactListActivity) this.context);
       }
        
        loadPhoto(viewTag, googleContact);
        
        convertView.setOnTouchListener(new ContactTouchListener(this, viewTag, googleContact));
       
        return convertView; 
        
    }
    
    /**
     * Does nothing when the contact has no URL, even if photo bytes are stored. With a URL, stored
     * bytes are decoded and scaled to 50 by 50; without bytes a download is started.
     */
    private void loadPhoto(GoogleContactListAdapter$ViewTag viewTag, GoogleContactInfo googleContact)
    {
    	Log.w("photo url", "setPhoto , email-->" + googleContact.getEmail() + " iconURL-->" + googleContact.getUrl());
        if (googleContact.getUrl() != null && !googleContact.getUrl().equalsIgnoreCase(""))
        {
	        byte[] photo = googleContact.getPhoto();
	        if (photo != null)
	        {
	        	Log.w("photo url", "photo != null length-->" + photo.length);
	        	Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
	        	bitmap = this.app.scaleBitmap(bitmap, 50, 50);
	        	BitmapDrawable avatar = new BitmapDrawable(this.context.getResources(), bitmap);
	        	viewTag.avatarView.setBackgroundDrawable(avatar);
	        }
	        else
	        {
	        	try 
	        	{
	        		Log.w("photo url", googleContact.getUrl());
	        		// download each photo url only once
	        		if (!downloadedPhotos.containsKey(googleContact.getUrl()))
	        		{
	        			// The token is joined with "&", so it becomes one more parameter of a
	        			// query string the stored URL already has.
	        			imageDownloader.downloadImage(googleContact.getUrl() + "&access_token=" + getAccessToken(), 
	        							googleContact.getEmail(), this.context.getContentResolver(), this.app.getCurrentAccountUin());
	        			downloadedPhotos.put(googleContact.getUrl(), googleContact.getEmail());
	        		}
				} 
	        	catch (UserRecoverableAuthException e)
				{
					e.printStackTrace();
				}
	        	catch (IOException e)
				{
					e.printStackTrace();
				}
	        	catch (GoogleAuthException e)
				{
					e.printStackTrace();
				}
	        	
	        }
        }
    }
    
    /**
     * Opens a mail app addressed to the contact, with the invite text filled with the current
     * account uin, and waits for a result under request code 3.
     */
    private void sendEmail(GoogleContactInfo gContactInfo)
    {
    	Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + gContactInfo.getEmail()));
		intent.putExtra(Intent.EXTRA_SUBJECT, this.context.getString(R.string.gce_search_email_title));
		intent.putExtra(Intent.EXTRA_TEXT,  this.context.getString(
    			R.string.gce_invite_text, this.app.getCurrentAccountUin()));
		((Activity) this.context).startActivityForResult(intent, 3);
    }
    
    /**
     * Opens the add-friend screen for uin with the nickname the friend manager has for it and this
     * screen's label as the previous activity name.
     */
    public void addFriend(String uin)
    {
    	Intent intent = new Intent(this.context, AddFriendLogicActivity.class);
		intent.putExtra("uin", String.valueOf(uin));
		intent.putExtra("nick_name", friendManager.getNickName(uin));
		intent.putExtra("param_last_activity_name", this.context.getString(R.string.gce_sub_tag));
		intent.putExtra("source_id", 10004);
		this.context.startActivity(intent);
    }
    
    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above a chat screen already in the task instead of
     * stacking another.
     */
    public void openChat(String uin)
    {
    	Intent intent = new Intent(this.context, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.context.startActivity(intent);
    }
    
    /**
     * Gives an empty string when nothing is stored under the activity's tokenKey.
     */
    private String getAccessToken()
    {
    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String access_token = sharedPreferences.getString(
        													((GoogleContactListActivity) this.context).tokenKey, 
        															"");
        return access_token;
    }
    
    /**
     * Static, so the Context comes in as a parameter and must be a GoogleContactListActivity for
     * the cast below. Opens the profile card for uin, setting nick only when it is not null, then
     * records the contact's email as invited with the given type.
     */
    public static void jumpProfileCard(Context context, String uin, String nick, 
    								   GoogleContactInfo gContactInfo, int type)
    {
    	ProfileActivity$AllInOne local = new ProfileActivity$AllInOne(uin, 61);
    	if (nick != null)
			local.nickName = nick;
    	local.profileEntryType = 7;
    	ProfileActivity.openProfileCard(context, local);
    	//insert/update this invited item
    	ContactDatabaseController.updateInvited(context.getContentResolver(), 
    			gContactInfo.getEmail(), ((GoogleContactListActivity)context).currentUin, type);
    }
    
    /**
     * Walks the contacts in order and sends a batch whenever the pending list reaches 21 new
     * emails, then sends the rest after the loop. For example, 50 new emails go out as batches of
     * 21, 21 and 8, numbered 0, 1 and 2 when batchIndex starts at 0.
     */
    public void queryBindStatus()
    {
    	List tempQueryList = new ArrayList();
    	int size;
    	String[] emails;
		GoogleContactInfo googleContact;
    	for (Iterator i = this.contacts.iterator(); i.hasNext();)
    	{
    		googleContact = (GoogleContactInfo)i.next();
    		if (!this.queriedEmails.containsKey(googleContact.getEmail()))
    		{
    			tempQueryList.add(googleContact.getEmail());
    			// Marking here also catches duplicates within the list: a later contact with the
    			// same email takes the else branch.
    			this.queriedEmails.put(googleContact.getEmail(), googleContact.getLabel());
    			size = tempQueryList.size();
    			if (size > 20)
    			{
    				emails = new String[size];
    				tempQueryList.toArray(emails);
    				this.contactHandler.batchQueryGoogleContacts(emails, GoogleContactListActivity.mSkey, batchIndex);
    				batchIndex++;
    				tempQueryList.clear();
    			}
    		}
    		else
    		{
    			Log.w("proto", "query bind email already queried");
    		}
    	}
    	// An empty or fully queried contact list reaches here with nothing pending, so nothing is
    	// sent and batchIndex stays the same.
    	if (!tempQueryList.isEmpty())
		{
			emails = new String[tempQueryList.size()];
			tempQueryList.toArray(emails);
			this.contactHandler.batchQueryGoogleContacts(emails, GoogleContactListActivity.mSkey, batchIndex);
			batchIndex++;
			tempQueryList.clear();
		}
    }
}
