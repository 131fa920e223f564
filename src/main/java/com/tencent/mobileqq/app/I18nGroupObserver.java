/*
 * Turns theme-list and group-list results into callbacks for subclasses. Code 80001 carries raw
 * bytes, which are parsed here into ThemeDetail objects. Code 80002 carries a GroupSearchResult
 * already built by I18nGroupHandler, so its fields are passed on as they are.
 */
package com.tencent.mobileqq.app;

import android.util.Log;

import com.tencent.i18n.group.type.ThemeDetail;
import com.tencent.i18n.group.util.GroupSearch;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupSearchResult;

public class I18nGroupObserver implements BusinessObserver{
	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		switch(type){
		case 80001://返回主题信息
			if(data==null){
				this.onThemeListResult(type, false, null);
				return;
			}
			
			try {
				GroupSearch.ThemeListResp resp = new GroupSearch.ThemeListResp();
				resp.mergeFrom((byte[])data);
				List<GroupSearch.ThemeInfo> list1 = resp.theme_list.get();
				List<ThemeDetail> list = new ArrayList<ThemeDetail>();
				// Each ThemeInfo becomes one ThemeDetail in the same order; an empty theme_list
				// yields an empty list, not null.
				for (GroupSearch.ThemeInfo themeInfo : list1) {
					list.add(new ThemeDetail(themeInfo.theme_id.get(),
							themeInfo.theme_name.get(), themeInfo.search_word.get(),
							themeInfo.thumbnail_addr.get()));
					Log.w("i18n_group", "theme name-->"+themeInfo.theme_name.get());
				}

				// Success needs both the transport flag and result_code 0, but the list is
				// delivered either way.
				this.onThemeListResult(type, isSuccess&&(resp.result_code.get()==0), list);
			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
				// On a parse error, the method returns without calling onThemeListResult.
				return;
			}
			
			break;
		case 80002://返回群组列表
			// data must be a GroupSearchResult here; the handler always sends one under this code,
			// even on failure.
			GroupSearchResult obj = (GroupSearchResult) data;
			
			// type and isSuccess are not passed on, so subclasses judge the outcome from retCode:
			// 0 on success, -1 when the handler failed to parse.
			this.onGroupListResult(obj.resultCode, obj.isEnd, obj.totalSearchNum, obj.groupInfos);
			break;
		}
	}
	
	protected void onThemeListResult(int type, boolean isSuccess,List data){
		
	}
	
//	[isEnd]是否当前是最后一页
//	[retCode]检索返回码
//	[totalSearchNum]检索群总数
//	[groupInfos]该页检索群信息
	protected void onGroupListResult(int retCode,boolean isEnd,int totalSearchNum,List groupInfos){
		
	}
}
