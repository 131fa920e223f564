/*
 * Shows one downloaded file in a viewer screen. File type 0 gets an image gallery with a top
 * panel; any other type gets a file icon and name with a bottom panel. doOnCreate reads a
 * DLFileInfo and a type from the intent, builds the views, then runs refreshPreview,
 * showImageGallery and refreshState in that order. refreshState chooses between showStatusText and
 * showProgress based on the file's state, and each of those starts from hideAllViews. getEntityId,
 * getProgressRatio and the action hooks return fixed defaults or do nothing here, and forward,
 * favorite, resend, save and open are reached from clicks, the action sheet and the options menu.
 */
package com.welveno.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.util.file.DLFileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.filemanager.activity.BaseFileViewerActivity;
import com.tencent.mobileqq.filemanager.activity.fileviewer.base.FileViewerFacade;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.PreviewImageAdapter;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.Gallery;

import cooperation.qqfav.QfavBuilder;
import cooperation.qqfav.QfavReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ItemSelectedListener;
import unnamed.PanelClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.SheetActionListener;
import unnamed.SheetDismissListener;
import unnamed.SheetCancelListener;
import unnamed.FileObserverAdapter;

/**
 * The activity is its own click listener for every panel view, and onClick dispatches by view id.
 */
public class DLBaseFileViewActivity extends BaseFileViewerActivity implements View.OnClickListener {
	
	protected Button mActionButton;
	protected Button mBottomButton;
	protected TextView openinfo;
	protected TextView mHintText;
	protected TextView mMoreText;
	protected RelativeLayout mTopPanel;
	protected RelativeLayout mBottomPanel;
	protected TextView mBottomActionText;
	protected TextView mTopActionText;
	protected ProgressBar mTopProgress;
	protected ProgressBar mBottomProgress;
	protected TextView mBottomStatusText;
	protected TextView mTopStatusText;
	protected TextView mSizeText;
	protected TextView mCloudActionText;
	/**
	 * The gallery is filled and shown only when fileType is 0.
	 */
	protected Gallery mImageGallery = null;
	
	protected ViewGroup mContentContainer = null;
	protected RelativeLayout mIconContainer = null;
	protected AsyncImageView mIconView = null;
	protected TextView mFileNameView = null;
	
	PreviewImageAdapter mImageAdapter = null;
	/**
	 * After doOnCreate this list holds just fileInfo.filePath and is handed to the gallery
	 * adapter.
	 */
	List imagePaths = new ArrayList();
	/**
	 * Stays -1 until the intent is read; the intent default is 1, and only 0 selects the image
	 * layout.
	 */
	protected int fileType = -1;
	/**
	 * While true, refreshState returns at once, so state updates cannot bring back panels the user
	 * has hidden.
	 */
	boolean panelHidden = false;
	/**
	 * Decides whether the cancel button appears next to the progress bar in showProgress.
	 */
	public boolean cancelable = true;
	
	public DLFileInfo fileInfo;
	/**
	 * When true, updateSendButton hides the cloud action regardless of state.
	 */
	boolean detailsLoaded = false;
	
	/**
	 * Registered with the file manager in doOnCreate and removed in doOnDestroy.
	 */
	private FMObserver fileObserver = new FileObserverAdapter(DLBaseFileViewActivity.this);

	/**
	 * When true, DONE files get one more entry in both the action sheet and the options menu,
	 * handled by onPrimaryAction.
	 */
	protected boolean hasExtraAction = false;
	
	@Override
	public boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		// The observer is added before the intent check, so it is registered even when no file
		// info arrives and no views are built.
		app.getFileManager().addObserver(fileObserver);
		// Opened for a downloaded file: extra "dl_file_info" is its DLFileInfo, "file_type" its type.
		if (getIntent().hasExtra("dl_file_info")) {
			setFileInfo((DLFileInfo) getIntent().getSerializableExtra("dl_file_info"));
			fileType = getIntent().getIntExtra("file_type", 1);
			// The path must be in imagePaths before showImageGallery hands the list to the
			// adapter.
			imagePaths.add(fileInfo.filePath);
			// initViews must run first because the refresh steps use the views it looks up and
			// fileInfo set just above.
			initViews(fileType);
			refreshPreview();
			showImageGallery();
			refreshState();
		}
		return true;
	}
	
	@Override
	public void doOnDestroy() {
		super.doOnDestroy();
		if (fileObserver != null) {
			app.getFileManager().deleteObserver(fileObserver);
		}
	}
	
	protected void setFileInfo(DLFileInfo info) {
		fileInfo = info;
	}
	
	protected void initViews(int type) {
		// Both branches load the same layout, but type 0 goes through the image-specific content
		// view setter.
		if (type == 0)
			setContentViewForImage(R.layout.general_file_viewer_activity);
		else
			setContentView(R.layout.general_file_viewer_activity);
		
		removeWebViewLayerType();
		
		mContentContainer = ((ViewGroup)findViewById(R.id.content_container));
		mIconContainer = ((RelativeLayout)findViewById(R.id.file_icon_container));
		mIconView = ((AsyncImageView)findViewById(R.id.file_icon));
		mFileNameView = ((TextView)findViewById(R.id.file_name));
		mImageGallery = ((Gallery)findViewById(R.id.gallery));
		
		mTopPanel = ((RelativeLayout)findViewById(R.id.top_panel));
		mTopProgress = ((ProgressBar)findViewById(R.id.top_panel_progress));
		mTopStatusText = ((TextView)findViewById(R.id.top_panel_status));
		mTopStatusText.setTextColor(getResources().getColor(R.color.black));
		mActionButton = ((Button)findViewById(R.id.action_button));
		mTopActionText = ((TextView)findViewById(R.id.top_action_text));
		
		mBottomPanel = ((RelativeLayout)findViewById(R.id.bottom_panel));
		mBottomProgress = ((ProgressBar)findViewById(R.id.bottom_panel_progress));
		mBottomStatusText = ((TextView)findViewById(R.id.bottom_panel_status));
		mBottomButton = ((Button)findViewById(R.id.bottom_button));
		mBottomActionText = (TextView)findViewById(R.id.open_action_text);
		openinfo = ((TextView)findViewById(R.id.open_info));
		mHintText = ((TextView)findViewById(R.id.hint_info));
		mSizeText = ((TextView)findViewById(R.id.file_size));
		mCloudActionText = ((TextView)findViewById(R.id.cloud_action_text));
		// This visibility is temporary: hideAllViews sets the cloud action GONE, and
		// updateSendButton decides its final state.
		mCloudActionText.setVisibility(View.VISIBLE);
		mMoreText = ((TextView)findViewById(R.id.more_text));
		mMoreText.setOnClickListener(this);
		
		mImageGallery.setOnItemClickListener(new ItemClickListener(this));
		mImageGallery.setOnItemSelectedListener(new ItemSelectedListener(this));
		mTopActionText.setOnClickListener(this);
		mActionButton.setOnClickListener(this);
		mBottomActionText.setOnClickListener(this);
		openinfo.setOnClickListener(this);
		mBottomButton.setOnClickListener(this);
		mCloudActionText.setOnClickListener(this);
		
		// This is the starting panel choice; refreshState rewrites visibility right after
		// doOnCreate builds the views.
		if (type == 0) {
			mTopPanel.setVisibility(View.VISIBLE);
			mTopActionText.setVisibility(View.VISIBLE);
			mBottomPanel.setVisibility(View.INVISIBLE);
		} else {
			mTopPanel.setVisibility(View.INVISIBLE);
			mTopActionText.setVisibility(View.INVISIBLE);
			mBottomPanel.setVisibility(View.VISIBLE);
		}
		
		updateTitle();
		
		// The title "more" button stays invisible until refreshState reaches the DONE state.
		titleExtraView.setVisibility(View.INVISIBLE);
		titleImageButton.setVisibility(View.INVISIBLE);
		titleImageButton.setContentDescription(getString(R.string.common_action_view_action));
		titleImageButton.setImageResource(R.drawable.skin_title_icon_more);
		titleImageButton.setOnClickListener(new PanelClickListener(this));
		
	}
	
	protected void refreshPreview() {
		// Image files skip this step because showImageGallery hides the icon and name instead.
		if (fileType != 0) {
			mFileNameView.setText(fileInfo.fileName);
			mIconContainer.setVisibility(View.VISIBLE);
			loadFileIcon(mIconView, fileInfo.fileName);
		}
	}
	
	public void showImageGallery() {
		// The adapter is created once and reused, and only its data is replaced on later calls.
		if (fileType == 0) {
			if (mImageAdapter == null)
				mImageAdapter = new PreviewImageAdapter(this);
			mImageAdapter.setData(imagePaths);
			mIconContainer.setVisibility(View.INVISIBLE);
			mFileNameView.setVisibility(View.INVISIBLE);
			// The base getSelectedIndex returns 0, so the first path is selected; with the single
			// path from doOnCreate, the selection is index 0.
			int defaultPhotoPath = getSelectedIndex(imagePaths);
			mImageGallery.setVisibility(View.VISIBLE);
			mImageGallery.setAdapter(mImageAdapter);
			mImageGallery.setSelection(defaultPhotoPath);
			mImageGallery.setSpacing(getResources().getDimensionPixelSize(R.dimen.gallery_space));
			mImageAdapter.notifyDataSetChanged();
		}
	}
	
	protected boolean isImageGallery() {
		return fileType == 0;
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		// Gallery clicks toggle the panels, and both cancel buttons share onCancelAction.
		case R.id.gallery:
			togglePanels();
			break;
		case R.id.top_action_text:
			onPrimaryAction();
			break;
		case R.id.bottom_button:
		case R.id.action_button:
			onCancelAction();
			break;
		case R.id.open_info:
			FileViewerFacade.openWithViewer(this, app, fileInfo.filePath, fileInfo.fileName);
			break;
		case R.id.open_action_text:
			// The bottom action text acts on state: pending or failed files run onPrimaryAction,
			// DONE files open, and RECVING or SENDING clicks do nothing.
			switch (fileInfo.state) {
			case FILECOMING:
			case SENDFAILED:
			case RECVFAILED:
				onPrimaryAction();
				break;
			case DONE:
				openFile();
				break;
			default:
				break;
			}
			break;
		case R.id.cloud_action_text:
			resendFile();
			break;
		default:
			break;
		}
	}
	
	protected void updateSizeText() {
		mSizeText.setText(FileUtil.formatFileSize(fileInfo.fileSize));
	}
	
	protected void updateTitle() {
		setTitle(R.string.file_assistant_title);
	}
	
	/**
	 * refreshPreview passes the whole file name as ext, and FileManagerUtil resolves the icon
	 * resource from it.
	 */
	protected void loadFileIcon(AsyncImageView iconView, String ext) {
		iconView.setImageResource(FileManagerUtil.getFileIconResId(ext));
	}
	
	/**
	 * Panel widgets go INVISIBLE and keep their layout space, while the cloud and more texts go
	 * GONE; callers then show only what the current state needs.
	 */
	protected void hideAllViews() {
		mTopProgress.setVisibility(View.INVISIBLE);
		mTopActionText.setVisibility(View.INVISIBLE);
		mTopStatusText.setVisibility(View.INVISIBLE);
		mTopPanel.setVisibility(View.INVISIBLE);
		
		mActionButton.setVisibility(View.INVISIBLE);
		mBottomPanel.setVisibility(View.INVISIBLE);
		mBottomStatusText.setVisibility(View.INVISIBLE);
		mBottomProgress.setVisibility(View.INVISIBLE);
		mBottomButton.setVisibility(View.INVISIBLE);
		mBottomActionText.setVisibility(View.INVISIBLE);
		openinfo.setVisibility(View.INVISIBLE);
		mHintText.setVisibility(View.INVISIBLE);
		
		mCloudActionText.setVisibility(View.GONE);
		mMoreText.setVisibility(View.GONE);
	}
	
	protected void showProgress(int statusID) {
		boolean cancelable = this.cancelable;
		long fileSize = fileInfo.fileSize;
		int fileType = this.fileType;
		// The base ratio is 1.0, so without an override the bar reads full.
		float progress = getProgressRatio();
		
		hideAllViews();
		// Example: a fileSize of 10,000,000 bytes at ratio 0.25 gives a completedSize of 2,500,000
		// and a bar value of (int)(100 × 0.25) = 25.
		long completedSize = (long)(fileSize * progress);
		
		String statusText;
		// The pause status shows as bare text, while every other status appends "(done/total)" in
		// formatted sizes.
		if (statusID == R.string.icon_trans_pause) {
			statusText = getString(statusID);
		} else {
			statusText = getString(statusID) + "(" + FileUtil.formatFileSize(completedSize) + "/" + FileUtil.formatFileSize(fileSize) + ")";
		}
		if (fileType == 0) {
			mTopPanel.setVisibility(View.VISIBLE);
			mTopProgress.setVisibility(View.VISIBLE);
			mTopActionText.setVisibility(View.INVISIBLE);
			// The cancel button shows only while cancelable is true; otherwise the transfer cannot
			// be stopped from this screen.
			if (cancelable) {
				mActionButton.setVisibility(View.VISIBLE);
			} else {
				mActionButton.setVisibility(View.INVISIBLE);
			}
			mTopStatusText.setVisibility(View.VISIBLE);
			mTopProgress.setProgress((int)(100.0F * progress));
			mTopStatusText.setText(statusText);
		} else {
			mBottomPanel.setVisibility(View.VISIBLE);
			mBottomProgress.setVisibility(View.VISIBLE);
			mBottomActionText.setVisibility(View.INVISIBLE);
			openinfo.setVisibility(View.INVISIBLE);
			if (cancelable) {
				mBottomButton.setVisibility(View.VISIBLE);
			} else {
				mBottomButton.setVisibility(View.INVISIBLE);
			}
			mBottomStatusText.setVisibility(View.VISIBLE);
			mBottomProgress.setProgress((int)(100.0F * progress));
			mBottomStatusText.setText(statusText);
		}
	}
	
	public void refreshState() {
		// Nothing redraws while the panels are hidden; togglePanels calls back here once they are
		// shown again.
		if (panelHidden) {
			return;
		}
		int fileType = this.fileType;
		DLBaseFileViewActivity$DLFileState fileState = fileInfo.state;
		updateSizeText();
		updateTitle();
		
		// Pending, failed and done states show an action text, the two transfer states show the
		// progress bar, and any other state leaves the views unchanged.
		switch (fileState) {
		case FILECOMING:
			if (fileType == 0)
				showStatusText(R.string.viewer_action_text_save);
			else {
				showStatusText(R.string.viewer_action_text_download);
			}
			break;
		case SENDFAILED:
			showStatusText(R.string.file_recv_info);
			break;
		case RECVFAILED:
			showStatusText(R.string.file_recv_failed);
			break;
		case DONE:
			if (fileType == 0)
				showStatusText(R.string.file_recv_complete);
			else {
				showStatusText(R.string.open_file);
			}
			// The title "more" button is only ever made visible here, and no shown code hides it
			// again.
			titleImageButton.setVisibility(View.VISIBLE);
			titleImageButton.invalidate();
			break;
		case RECVING:
			showProgress(R.string.file_send_overtime);
			break;
		case SENDING:
			showProgress(R.string.file_recving_text);
			break;
		default:
			break;
		}	
	}
	
	protected void showStatusText(int statusID) {
		int type = fileType;
		hideAllViews();
		
		// This one string id shows only the hint line, whatever the file type.
		if (statusID == R.string.grouppart_setting_acceptask_no) {
			mHintText.setVisibility(View.VISIBLE);
			mHintText.setText(statusID);
		} else if (type == 0) {
			mTopPanel.setVisibility(View.VISIBLE);
			mTopActionText.setVisibility(View.VISIBLE);
			// For an image in the complete state the whole top panel is hidden and its text is
			// left unset, leaving only the gallery.
			if (statusID == R.string.file_recv_complete) {
				mTopPanel.setVisibility(View.INVISIBLE);
				mTopActionText.setVisibility(4);
			} else {
				mTopActionText.setText(statusID);
			}
			mTopActionText.setClickable(true);
		} else {
			mBottomPanel.setVisibility(View.VISIBLE);
			mBottomActionText.setVisibility(View.VISIBLE);
			mBottomActionText.setText(statusID);
			mBottomActionText.setClickable(true);
			// A DONE non-image file gets an extra open line: the install check runs before the
			// document check, and if neither matches the line stays hidden from hideAllViews.
			if (fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE) {
				if (FileManagerUtil.canOpenAsApk(app, fileInfo.fileName)) {
					openinfo.setText(R.string.viewer_action_text_open_apk);
					openinfo.setVisibility(View.VISIBLE);
				} else if (FileManagerUtil.canOpenAsDoc(app, fileInfo.fileName)) {
					openinfo.setText(R.string.viewer_action_text_open_doc);
					openinfo.setVisibility(View.VISIBLE);
				}
			}
			// The cloud action is refreshed only for the non-image layout.
			updateSendButton();
		}
	}
	
	protected void updateSendButton() {
		// The cloud action applies only to SENDFAILED or DONE files whose details have not been
		// loaded.
		if (detailsLoaded || (fileInfo.state != DLBaseFileViewActivity$DLFileState.SENDFAILED && fileInfo.state != DLBaseFileViewActivity$DLFileState.DONE)) {
			mCloudActionText.setVisibility(View.GONE);
			return;
		}
		long entityId = getEntityId();
		mCloudActionText.setEnabled(true);
		// An entity id of 0, which the base getEntityId returns, means there is no tracked entity,
		// so the control simply offers resend.
		if (entityId == 0) {
			mCloudActionText.setVisibility(View.VISIBLE);
			mCloudActionText.setText(R.string.file_action_text_resend);
		} else {
			mCloudActionText.setVisibility(View.VISIBLE);
			FileManagerEntity entity = app.getFileManager().getEntity(entityId);
			if (entity == null) {
				mCloudActionText.setText(R.string.file_action_text_resend);
			} else {
				// An entity whose status is 1 and whose cloudType is not 2 hides the control
				// entirely.
				boolean cloudTypeOK = entity.cloudType != 2 && entity.status == 1;
				if (cloudTypeOK) {
					mCloudActionText.setVisibility(View.GONE);
					return;
				}
				// Any operation type other than 6 shows the sending label, disabled.
				if (entity.nOpType != 6) {
					mCloudActionText.setText(R.string.file_action_text_sending);
					mCloudActionText.setEnabled(false);
					return;
				}
				// For operation type 6, status 0 or 3 offers resend, and status 1 shows a disabled
				// sending label (reachable only when cloudType is 2). Status 2 shows uploading
				// with a percentage, so an fProgress of 0.42 gives "(42%)", and any other status
				// offers resend.
				switch (entity.status) {
				case 0:
				case 3:
					mCloudActionText.setText(R.string.file_action_text_resend);
					break;
				case 1:
					mCloudActionText.setText(R.string.file_action_text_sending);
					mCloudActionText.setEnabled(false);
					break;
				case 2:
					// Shows the transfer percentage next to the label
					String text = getString(R.string.file_action_text_uploading) + "("+(int)(100.0F*entity.fProgress)+"%)";
					mCloudActionText.setText(text);
					break;
				default:
					mCloudActionText.setText(R.string.file_action_text_resend);
				}
			}
		}
	}
	
	/**
	 * Position in the gallery list to select first; the base returns 0 for any list.
	 */
	protected int getSelectedIndex(List l) {
		return 0;
	}

	/**
	 * Fraction from 0 to 1 of the transfer done, read by showProgress; the base reports 1.0.
	 */
	protected float getProgressRatio() {
		return 1.0F;
	}
	
	/**
	 * Id of the file manager entity tied to this file; 0 means none, which both updateSendButton
	 * and resendFile treat as "no entity".
	 */
	public long getEntityId() {
		return 0L;
	}
	
	/**
	 * Receives the session id from resendFile after a new send starts; empty here.
	 */
	public void onEntityUpdated(long uniseq) {
		
	}
	
	/**
	 * Reached from the top action text, from the bottom action text in pending or failed states,
	 * and from MENU_EXTRA; empty here.
	 */
	public void onPrimaryAction() {
		
	}
	
	/**
	 * Reached from both the top and bottom cancel buttons; empty here.
	 */
	protected void onCancelAction() {
		
	}
	
	/**
	 * Hiding makes the content container and every panel widget invisible, and refreshState then
	 * returns early; unhiding shows the container again and lets refreshState redraw the panels
	 * for the current state.
	 */
	public void togglePanels() {
		if (panelHidden) {
			panelHidden = false;
		} else {
			panelHidden = true;
		}
		if (panelHidden) {
			mContentContainer.setVisibility(View.INVISIBLE);
			mTopPanel.setVisibility(View.INVISIBLE);
			mTopProgress.setVisibility(View.INVISIBLE);
			mTopStatusText.setVisibility(View.INVISIBLE);
			mActionButton.setVisibility(View.INVISIBLE);
			mTopActionText.setVisibility(View.INVISIBLE);
			mBottomPanel.setVisibility(View.INVISIBLE);
			mBottomProgress.setVisibility(View.INVISIBLE);
			mBottomStatusText.setVisibility(View.INVISIBLE);
			mBottomButton.setVisibility(View.INVISIBLE);
			mBottomActionText.setVisibility(View.INVISIBLE);
			openinfo.setVisibility(View.INVISIBLE);
		} else {
			mContentContainer.setVisibility(View.VISIBLE);
		}
		refreshState();
	}
	
	public void onActionSelected(int actionType) {
		
	}
	
	public void resendFile() {
		FileManagerEntity entity = null;
		long lid = getEntityId();
		// The entity is looked up only for a positive id, so the default 0 leaves it null.
		if (lid > 0L) {
			entity = app.getFileManager().getEntity(lid);
		}
		FileManagerEntity e = entity;
		
		// An entity with status 2 opens the file viewer activity with its details instead of
		// sending; otherwise only DONE or SENDFAILED files are sent, and other states do nothing.
		if ((e != null) && (e.status == 2)) {
			ForwardFileInfo info = new ForwardFileInfo();
			info.setType(10000);
			info.setCloudType(e.cloudType);
			info.setSessionId(e.nSessionId);
			info.setFileName(e.fileName);
			info.setUniseq(e.uniseq);
			info.setVelneLiaFileId(e.VelneLiaFileId);
			info.setFileSize(e.fileSize);
			info.setLocalPath(e.strFilePath);
			info.setUuid(e.Uuid);
			Intent localIntent = new Intent(this, QfileFileViewerActivity.class);
			localIntent.putExtra("fileinfo", info);
			startActivity(localIntent);
		} else if((fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE) || (fileInfo.state == DLBaseFileViewActivity$DLFileState.SENDFAILED)) {
			// Files over 5 MB ask for confirmation first
			if ((FileManagerUtil.shouldConfirmLargeTransfer()) && (fileInfo.fileSize > 5242880L)) {
				// When the large-file check applies, this method only shows the dialog and sends
				// nothing itself.
				FMDialogUtil.showConfirmDialog(getActivity(), R.string.dl_resend_confirm_title, R.string.dl_resend_confirm_prompt, new DeleteConfirmListener(this, e, lid));
			} else if (e == null) {
				// With no entity, the local file from fileInfo is sent, and its new session id
				// goes to onEntityUpdated.
				FMToastUtil.showTextToast(FileManagerUtil.getDisplayFileName(fileInfo.fileName) + getString(R.string.uploading_operation_tips));
				onEntityUpdated(app.getFileManager().sendLocalFile(fileInfo.filePath, null, app.getAccount(), 0, false).nSessionId);
			} else {
				FMToastUtil.showTextToast(FileManagerUtil.getDisplayFileName(fileInfo.fileName) + getString(R.string.uploading_operation_tips));
				// The entity's file is sent again, and the new session id is passed to onEntityUpdated.
				onEntityUpdated(app.getFileManager().sendLocalFile(e.strFilePath, null, app.getAccount(), 0, false).nSessionId);
			}
		}
	}
	
	public void forwardFile() {
		File file = new File(fileInfo.filePath);
		// Forwarding needs the local file to exist; otherwise only a not-found toast is shown.
		if (file.exists()) {
			FileManagerReporter.fileAssistantReportData reportData = new FileManagerReporter.fileAssistantReportData();
			reportData.actionName = "transmit";
			reportData.actionType = 3;
			FileManagerReporter.report(app.getFileManager(), reportData);
			ForwardFileInfo info = new ForwardFileInfo();
			info.setType(10000);
			info.setFileName(fileInfo.fileName);
			info.setFileSize(fileInfo.fileSize);
			info.setLocalPath(fileInfo.filePath);
			Intent intent = new Intent(this, ForwardRecentActivity.class);
			intent.putExtra("forward_text", fileInfo.fileName);
			// Images are forwarded with type 1, and other files use type 0 plus the not_forward
			// flag.
			if (fileType == 0) {
				intent.putExtra("forward_type", 1);
			} else {
				intent.putExtra("forward_type", 0);
				intent.putExtra("not_forward", true);
			}
			intent.putExtra("forward_filepath", fileInfo.filePath);
			intent.putExtra("fileinfo", info);
			intent.putExtra("isFromShare", true);
			startActivityForResult(intent, 103);
		} else {
			FMToastUtil.showResToast(R.string.file_not_found);
		}
	}
	
	public void openFile() {
		FileManagerUtil.openFile(this, fileInfo.filePath);
	}
	
	/**
	 * Menu item ids that onPrepareOptionsMenu adds and onOptionsItemSelected dispatches.
	 */
	public static final int MENU_FORWARD = 1001;
	public static final int MENU_FAVORITE = 1002;
	public static final int MENU_RESEND = 1003;
	public static final int MENU_SAVE = 1004;
	public static final int MENU_OPEN = 1005;
	public static final int MENU_EXTRA = 1006;
	
	/**
	 * Builds the sheet under the same conditions as the options menu. The array records, in button
	 * order from 0, the string id of each added button and is passed to SheetActionListener.
	 * Example: a DONE image with resend allowed gives forward 0, favorite 1, resend 2, delete 3,
	 * open 4, and extra 5 when hasExtraAction is set.
	 */
	public void showActionSheet() {
		int version = 0;
		SparseIntArray array = new SparseIntArray();
		array.clear();
		ActionSheet sheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
		if ((fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE) || (fileInfo.state == DLBaseFileViewActivity$DLFileState.SENDFAILED)) {
			sheet.addButton(R.string.common_action_forward, 1);
			array.put(version++, R.string.common_action_forward);
			if (fileType == 0) {
				sheet.addButton(getString(R.string.common_action_favorite), 1);
				array.put(version++, R.string.common_action_favorite);
			}
			long lid = getEntityId();
			if (LiteActivity.canResend(app, lid)) {
				sheet.addButton(R.string.file_action_text_resend, 1);
				array.put(version++, R.string.file_action_text_resend);
			}
		}
		if ((fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE) && (fileType == 0)) {
			// The delete title is formatted with a count of 1 because the screen holds a single
			// file.
			sheet.addDestructiveButton(getString(R.string.dl_delete_sheet_title, new Object[]{Integer.valueOf(1)}));
			array.put(version++, R.string.dl_delete_sheet_title);
			sheet.addButton(getString(R.string.open_file), 1);
			array.put(version++, R.string.open_file);
		}
		if ((hasExtraAction) && (fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE)) {
			sheet.addButton(getString(R.string.dl_action_sheet_extra_action), 1);
			array.put(version++, R.string.dl_action_sheet_extra_action);
		}
		sheet.setOnButtonClickListener(new SheetActionListener(this, array, sheet));
		sheet.setOnDismissListener(new SheetDismissListener(this));
		sheet.setOnCancelListener(new SheetCancelListener(this));
		// The cancel button is added last and has no entry in the array.
		sheet.addCancelButton(R.string.cancel);
		sheet.show();
	}
	
	protected void onLayoutReady() {
		
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch on every call, and it stays empty when the title button
		// is GONE or no file info arrived.
		menu.clear();
		if (titleImageButton.getVisibility() == View.GONE) return true;
		if (fileInfo == null) return true;
		if ((fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE) || (fileInfo.state == DLBaseFileViewActivity$DLFileState.SENDFAILED)) {
			MenuItemCompat.setShowAsAction(menu.add(0, MENU_FORWARD, 0, getString(R.string.common_action_forward)), 0);
			if (fileType == 0) {
				MenuItemCompat.setShowAsAction(menu.add(0, MENU_FAVORITE, 0, getString(R.string.common_action_favorite)), 0);
			}
			long lid = getEntityId();
			if (LiteActivity.canResend(app, lid)) {
				MenuItemCompat.setShowAsAction(menu.add(0, MENU_RESEND, 0, getString(R.string.file_action_text_resend)), 0);
			}
		}
		// Only DONE image files get the save and open items.
		if ((fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE) && (fileType == 0)) {
			MenuItemCompat.setShowAsAction(menu.add(0, MENU_SAVE, 0, getString(R.string.dl_delete_sheet_title)), 0);
			MenuItemCompat.setShowAsAction(menu.add(0, MENU_OPEN, 0, getString(R.string.open_file)), 0);
		}
		if ((hasExtraAction) && (fileInfo.state == DLBaseFileViewActivity$DLFileState.DONE)) {
			MenuItemCompat.setShowAsAction(menu.add(0, MENU_EXTRA, 0, getString(R.string.dl_action_sheet_extra_action)), 0);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		int id = item.getItemId();
		switch (id) {
		case MENU_FORWARD:
			forwardFile();
			break;
		case MENU_FAVORITE:
			// Adds the file path to favorites for the current account, then reports the action.
			QfavBuilder.forFile(fileInfo.filePath).withApp(app).addToFavorites(getActivity(), app.getAccount());
			QfavReport.report(app, 7, 3);
			break;
		case MENU_RESEND:
			resendFile();
			break;
		case MENU_SAVE:
			FileManagerUtil.saveFile(getActivity(), fileInfo.filePath);
			break;
		case MENU_OPEN:
			openFile();
			break;
		case MENU_EXTRA:
			onPrimaryAction();
			break;
		default:
			// Ids not listed here fall through to the parent's handling, and its result is
			// returned.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

}
