/*
 * Shows search results over Google contacts with the same row layout and ViewTag as the contact
 * list, taking items from the data source handed to BaseSearchResultAdapter. Each row's button
 * label and click listener come from the contact's type and status, and the avatar comes only from
 * stored photo bytes. The adapter listens to its own list's scrolling, and every data change posts
 * message 1001 to the handler when results exist or 1000 when there are none.
 */
package com.tencent.i18n.google.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;
import com.tencent.i18n.google.contact.util.GoogleContactsConstants;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;
import com.tencent.mobileqq.adapter.BaseSearchResultAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.ListView;
import com.tencent.widget.XListView;

import java.util.List;

import unnamed.SearchFriendChatClickListener;
import unnamed.SearchAddFriendClickListener;
import unnamed.SearchInviteEmailClickListener;
import unnamed.SearchInviteClickListener;

public class GoogleContactSearchResultAdapter extends BaseSearchResultAdapter implements AbsListView$OnScrollListener
{
	/**
	 * Last scroll state passed to onScrollStateChanged; notifyDataSetChanged sets it back to 0.
	 */
	private int scrollState = 0;
    private LayoutInflater inflater;
    public QQAppInterface app;
    public Context context;
    private Handler handler;
    private ListView listView;
    public FriendManager friendManager;
    
	/**
	 * Registering this adapter as the list's scroll listener is how onScrollStateChanged receives
	 * events.
	 */
	public GoogleContactSearchResultAdapter(QQAppInterface appInterface,
											Context context,
											Handler handler,
										    XListView listView,
           								    List dataSouce)
    {
        super(dataSouce);
        this.inflater = LayoutInflater.from(context);
        this.app = appInterface;
        this.listView = listView;
        this.context = context;
        this.handler = handler;
        this.listView.setOnScrollListener(this);
        this.friendManager = (FriendManager) app.getManager(6);
        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GoogleContactListAdapter$ViewTag viewTag = null;
        if (convertView == null)
        {
            // container is not looked up here, so it stays null on rows made by this adapter.
            convertView = this.inflater.inflate(R.layout.item_governmentfriendlist, parent,false);
            viewTag = new GoogleContactListAdapter$ViewTag();
            viewTag.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
            viewTag.nameView = (TextView)convertView.findViewById(R.id.name);
            viewTag.emailView = (TextView)convertView.findViewById(R.id.email);
            viewTag.actionButton = (Button)convertView.findViewById(R.id.name_edit);
            viewTag.avatarView.setClickable(false);
            convertView.setTag(viewTag);
            
        } else
        {
            viewTag = (GoogleContactListAdapter$ViewTag)convertView.getTag();
        }
        
        // Decoded and scaled to 50 by 50 on every call, and set first so a recycled row never
        // keeps the previous result's photo.
        Bitmap temp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.all_default_avatar);
        temp = this.app.scaleBitmap(temp, 50, 50);
        BitmapDrawable defaultAvatar = new BitmapDrawable(this.context.getResources(), temp);
        viewTag.avatarView.setBackgroundDrawable(defaultAvatar);
        GoogleContactInfo googleContact = (GoogleContactInfo)this.getItem(position);
       
        viewTag.nameView.setText(googleContact.getName());
        viewTag.emailView.setText(googleContact.getEmail());
        
        // Same choice as the contact list: chat for bound friends, email invite for bound
        // non-friends with status 3 or 4, add friend for other bound non-friends, and an invite
        // for every other type, labelled by whether status is 1.
        if (googleContact.getType() == GoogleContactsConstants.STATUS_BIND_IS_FRIEND)
        {
        	viewTag.actionButton.setText(R.string.gce_chat);
        	viewTag.actionButton.setOnClickListener(new SearchFriendChatClickListener(this, googleContact));;
        }
        else if (googleContact.getType() == GoogleContactsConstants.STATUS_BIND_NOT_FRIEND)
        {
        	if (googleContact.getStatus() == 3 || googleContact.getStatus() == 4)
        	{
        		viewTag.actionButton.setText(R.string.gce_invite_to_email);
        		viewTag.actionButton.setOnClickListener(new SearchInviteEmailClickListener(this, googleContact));
        	}
        	else
        	{
        		viewTag.actionButton.setText(R.string.gce_add_friend);
        		viewTag.actionButton.setOnClickListener(new SearchAddFriendClickListener(this, googleContact));
        	}
        }
        else
        {
        	if (googleContact.getStatus() == 1)
        		viewTag.actionButton.setText(R.string.gce_invite_to_qq);
        	else 
        		viewTag.actionButton.setText(R.string.gce_invite);
        	
        	// The invite branch uses its own listener here instead of the activity, so the contact
        	// is not stored on the button.
        	viewTag.actionButton.setOnClickListener(new SearchInviteClickListener(this, googleContact));
        }
 
        // No download is started here; a contact without stored photo bytes keeps the default
        // avatar.
        byte[] photo = googleContact.getPhoto();
        if (photo != null)
        {
        	Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
			bitmap = this.app.scaleBitmap(bitmap, 50, 50);
        	BitmapDrawable avatar = new BitmapDrawable(this.context.getResources(), bitmap);
        	viewTag.avatarView.setBackgroundDrawable(avatar);
        }
        return convertView; 
        
    }
    
    /**
     * Every result reports id 0.
     */
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    /**
     * Tells the handler whether any results exist before the list redraws; with no handler it only
     * redraws.
     */
    @Override
    public void notifyDataSetChanged()
    {
        this.scrollState = 0;
        if (this.handler != null)
        {
        	if (getCount() > 0)
        		this.handler.sendEmptyMessage(1001);
        	else
        		this.handler.sendEmptyMessage(1000);
        }
        super.notifyDataSetChanged();
    }
    
    /**
     * When scrolling stops (state 0), redraws through the base class directly, so the handler gets
     * no extra result message.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    	
        if (scrollState == 0)
    		super.notifyDataSetChanged();
         this.scrollState = scrollState;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount)
    {
    }
    
    /**
     * Opens a mail app addressed to the contact; here the invite text gets no account uin and no
     * result is awaited.
     */
    private void sendEmail(GoogleContactInfo gContactInfo)
    {
    	Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + gContactInfo.getEmail()));
		intent.putExtra(Intent.EXTRA_SUBJECT, this.context.getString(R.string.gce_search_email_title));
		intent.putExtra(Intent.EXTRA_TEXT,  	this.context.getString(
    			R.string.gce_invite_text));
		context.startActivity(intent);
    }
    
    /**
     * Same as the contact list's addFriend except for the source id passed.
     */
    public void addFriend(String uin)
    {
    	Intent intent = new Intent(this.context, AddFriendLogicActivity.class);
		intent.putExtra("uin", String.valueOf(uin));
		intent.putExtra("nick_name", friendManager.getNickName(uin));
		intent.putExtra("param_last_activity_name", this.context.getString(R.string.gce_sub_tag));
		intent.putExtra("source_id", 3003);
		this.context.startActivity(intent);
    }
    
    /**
     * Opens a one-to-one chat with uin, closing activities above a chat screen already in the
     * task.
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
     * Opens the profile card with other entry values than the contact list, then records the email
     * as invited for the activity's account; context must be a GoogleContactListActivity for the
     * cast.
     */
    public static void jumpProfileCard(Context context, String uin, String nick, 
    								   GoogleContactInfo gContactInfo, int type)
    {
    	ProfileActivity$AllInOne local = new ProfileActivity$AllInOne(uin, 71);
    	if (nick != null)
			local.nickName = nick;
    	local.profileEntryType = 3;
    	ProfileActivity.openProfileCard(context, local);
    	//insert/update this invited item
    	ContactDatabaseController.updateInvited(context.getContentResolver(), 
    			gContactInfo.getEmail(), ((GoogleContactListActivity)context).currentUin, type);
    }
}
