/*
 * Searches the current account's locally stored friends and opens a chat with the one the user
 * taps. onCreate binds the search box, gives the list view the `filteredFriends` list, and starts
 * `FriendLoaderTask` on a new thread, which runs alongside the UI. `loadFriends` fills
 * `allFriends` with `FriendDetail` records holding a display name and two spell codes.
 * `filterFriends` rebuilds `filteredFriends` from `allFriends` and tells the adapter to redraw. A
 * tap opens `ChatActivity` for that entry and closes this screen.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendListAdapter;
import unnamed.FriendLoaderTask;
import unnamed.SearchTextWatcher2;

/**
 * 搜索联系人
 * 
 */
public class SearchLocalFriendActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener,
        AppConstants
{
    private ImageView searchIcon;
    public EditText searchBox;
    private ListView friendListView;
    private FriendListAdapter friendAdapter;

    /**
     * Every loaded friend, with status-10 entries pushed to the front. Written by `loadFriends` on
     * the loader thread and read by `filterFriends`.
     */
    private List allFriends;
    /**
     * The same list object handed to `friendAdapter` in onCreate. `filterFriends` only clears and
     * refills it in place, so it must never be reassigned.
     */
    private List filteredFriends;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903694);
        setTitle(2131495219);
        this.searchIcon = (ImageView) findViewById(R.id.title_search_icon);
        this.searchBox = (EditText) findViewById(R.id.title_search_et);
        this.searchBox.addTextChangedListener(new SearchTextWatcher2(this, null));
        this.searchBox.setSelection(0);
        this.friendListView = (ListView) findViewById(R.id.user_list);
        this.allFriends = new ArrayList();
        this.filteredFriends = new ArrayList();
        this.friendAdapter = new FriendListAdapter(this, this, this.filteredFriends);
        this.friendListView.setAdapter(this.friendAdapter);
        this.friendListView.setOnItemClickListener(this);
        // 读取好友数据
        new Thread(new FriendLoaderTask(this)).start();
    }

    /**
     * 加载好友信息
     */
    @SuppressWarnings("unchecked")
    public void loadFriends()
    {
        // The condition `groupid>=0` takes friends from every group. Rows come back ordered by
        // status, then by name.
        List list = app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid>=?",
                new String[] { "0" }, null, null, "status,name", null); // 加载所有分组的联系人
        if (list != null)
        {
            // The spell database is initialised once, before any `MakeSpellCode` call in the loop.
            ChnToSpell.initChnToSpellDB(this);
            for (int i = 0; i < list.size(); ++i)// 遍历所有的好友
            {
                Friends des = (Friends) list.get(i);
                FriendDetail fd = new FriendDetail();
                // The display name falls back from name, to a non-empty alias, to the uin. For
                // example, name null and alias "" gives the uin as the name.
                if (des.name == null)
                {
                    // 没有备注和昵称,用Q号做为名字
                    if (des.alias == null || "".equals(des.alias))
                        fd.setName(des.uin);
                    else
                        // 使用好友列表中配置的备注
                        fd.setName(des.alias);
                }
                else
                {
                    // 使用备注或昵称
                    fd.setName(des.name);
                }
                fd.setUin(des.uin);
                // Both spell codes come from the chosen display name, so a friend shown by uin
                // gets codes built from the uin.
                fd.setPyFirst(ChnToSpell.MakeSpellCode(fd.getName(), 2));
                fd.setPyAll(ChnToSpell.MakeSpellCode(fd.getName(), 1));
                fd.setStatus(des.status);
                // Each status-10 friend is inserted at index 0. Later ones therefore land ahead of
                // earlier ones, which reverses the query's name order among them.
                if (des.status == 10)
                    // 状态为10的好友排在前面
                    allFriends.add(0, fd);
                else
                    // 加入好友列表
                    allFriends.add(fd);
                // The alias is copied only when non-null. `filterFriends` calls
                // `getAlias().equals` and `indexOf` on every entry.
                if (des.alias != null)
                {
                    fd.setAlias(des.alias);
                }
            }
        }
    }

    /**
     * 过滤好友列表
     * 
     * @param filter
     *            过滤关键字
     */
    public void filterFriends(String filter)
    {
        // 清空过滤列表
        filteredFriends.clear();
        // `filter` must be non-null. An empty or all-whitespace filter leaves the list empty
        // rather than showing everyone.
        if (filter.equals("") || filter.trim().length() == 0)
        {
            // 为空时，显示空列表
            friendAdapter.notifyDataSetChanged();
        }
        else
        {
            // 当过滤条件不为空时
            for (int i = 0; i < allFriends.size(); ++i)
            {
                FriendDetail nfd = (FriendDetail) allFriends.get(i);
                if (nfd == null)
                    continue;
                // A friend matches on any of these: the name contains the raw filter
                // (case-sensitive); the uin contains it, but only when the alias is ""; either
                // spell code contains the lower-cased filter; or the alias contains the raw
                // filter. For example, "ZS" is tested as "zs" against the spell codes.
                if ((nfd.getName().indexOf(filter) >= 0) // 搜索名字里的中文
                        ||
                        // 如果有备注就不搜索qq号码
                        (nfd.getUin().indexOf(filter) >= 0 && nfd.getAlias().equals("")) || (nfd.getPyAll().indexOf(
                                filter.toLowerCase()) >= 0) // 搜索名字的拼音
                        || (nfd.getPyFirst().indexOf(filter.toLowerCase()) >= 0) || (nfd.getAlias().indexOf(filter) >= 0) // 搜索备注
                )
                {
                    // 满足条件的好友，加入过滤列表
                    filteredFriends.add(nfd);
                }
            }
            // 显示过滤列表
            friendAdapter.notifyDataSetChanged();
        }
    }

    // 列表点击监听器
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // `position` indexes `filteredFriends` directly, because that is the list the adapter
        // shows.
        openChat(((FriendDetail) filteredFriends.get(position)).getUin(), 0);
        finish();
    }

    /**
     * 打开对话窗口
     * 
     * @param userName
     *            用户号码
     * @param userType
     *            用户类型
     */
    protected void openChat(String userName, int userType)
    {
        // SINGLE_TOP plus CLEAR_TOP bring an existing `ChatActivity` to the top instead of
        // stacking a new one.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.addCategory("android.intent.category.CHAT");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 设置getTask().top到ChatActivity
        Bundle extras = new Bundle();
        // The chat screen reads the target from the "uin" and "uintype" extras. `onItemClick`
        // always passes type 0.
        extras.putString("uin", userName);
        extras.putInt("uintype", userType);
        intent.putExtras(extras);
        this.startActivity(intent);
    }
}
