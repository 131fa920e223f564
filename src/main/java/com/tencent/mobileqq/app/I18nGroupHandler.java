/*
 * Requests group-search themes and theme-based group lists from the service, and delivers the
 * results to I18nGroupObserver. requestThemeList sends the language code, a position and a
 * geocoded city description. requestGroupList sends theme, keyword, paging and sort fields. In
 * onReceive the theme reply is forwarded raw under code 80001, while the group-list reply is
 * parsed here into a GroupSearchResult and sent under 80002. The observer's 80002 case therefore
 * expects a decoded object, not bytes.
 */
package com.tencent.mobileqq.app;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.i18n.group.util.GroupSearch;
import com.tencent.mobileqq.international.LocaleUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tencent.im.kqq.searchgroup.SearchGroup;

import unnamed.GroupSearchResult;

public class I18nGroupHandler extends BusinessHandler {
    @Override
    protected Class<I18nGroupObserver> getObserverClass()
    {
        return I18nGroupObserver.class;
    }

    I18nGroupHandler(QQAppInterface app) {
        super(app);
    }

	@Override
	public void onReceive(ToServiceMsg toServiceMsg,
			FromServiceMsg fromServiceMsg, Object data) {
        String cmd = toServiceMsg.getServiceCmd();
        if("QQiSvc.querythemelist".equals(cmd)){
        	boolean bestult = fromServiceMsg.isSuccess();
 
            notifyObservers(80001, bestult, data);
        }
        else if("QQiSvc.querygrouplist".equals(cmd)){
        	// bResult becomes true only when the reply parses and its dwResult is 0; every other
        	// path leaves it false.
        	boolean bResult = false;
        	GroupSearchResult resObject = new GroupSearchResult();

        	if(fromServiceMsg.isSuccess()){
        		try {
        			SearchGroup.SearchGroupRes res = new SearchGroup.SearchGroupRes();
        			res.mergeFrom((byte[])data);
        			
        			resObject.resultCode = res.dwResult.get();
        			resObject.errInfo = res.sErrInfo.get();
        			
        			if (resObject.resultCode == 0) {
            			SearchGroup.GroupClusterInfo stGroupClusterInfo = res.stGroupClusterInfo.get();
            			
            			resObject.totalSearchNum = stGroupClusterInfo.dwTotalSearchNum.get();
            			resObject.nextRecTime = res.dwNextRecTime.get();
            			resObject.groupInfos = stGroupClusterInfo.vGroupInfo.get();
            			
            			// The last page is detected by size alone: 13 groups sets isEnd, while
            			// exactly 20 leaves it false even if nothing more follows.
            			resObject.isEnd = (resObject.groupInfos.size() < 20);
            			
            			bResult = true;
        			}
				} catch (Exception e) {
					// Any exception here, including a ClassCastException when data is not a byte
					// array, sets resultCode to -1 and ends paging.
					resObject.resultCode = -1;
        			resObject.isEnd = true;
				}
        		
			}
        	else{
        		// On transport failure, the service's long result code is narrowed to int and
        		// paging stops.
        		resObject.resultCode = (int) fromServiceMsg.getResultCode();
    			resObject.isEnd = true;
        	}

            notifyObservers(80002, bResult, resObject);
        }
	}
	
    public void requestThemeList(Location location){
    	ToServiceMsg toServiceMsg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.querythemelist");   
    	toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
    	
    	GroupSearch.ThemeListReq req = new GroupSearch.ThemeListReq();

    	// The language is sent as the decimal string of LocaleUtil's numeric code.
    	req.language.set(String.valueOf(LocaleUtil.getLanguageCode()));
    	
        GroupSearch.Position position = new GroupSearch.Position();
        if(location!=null){
        	position.latitude.set(location.getLatitude());
            position.longitude.set(location.getLongitude());
        }
        else{
        	// Without a location, the position is sent as 0.0, 0.0, and buildCityInfo geocodes
        	// that same point.
        	position.latitude.set(0.0);
        	position.longitude.set(0.0);
        }
        req.city_position.set(position);
        req.city_position.setHasFlag(true);
        req.city_info.set(buildCityInfo(position));
        req.city_info.setHasFlag(true);
    	toServiceMsg.putWupBuffer(req.toByteArray());
    	send(toServiceMsg);
    }
    
    public void requestGroupList(int themeID, String searchWord,String searchName,int reqNum,int cookiePos,String skey){
        // This overload sends sortType 0.
        requestGroupList(themeID, searchWord, searchName, reqNum, cookiePos, skey, 0);
    }

    /** sortType: 0 nearest first, 1 most messages in three hours first, 2 most active first. */
    public void requestGroupList(int themeID, String searchWord,String searchName,int reqNum,int cookiePos,String skey,int sortType){
    	ToServiceMsg toServiceMsg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.querygrouplist");   
    	toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
    	
    	GroupSearch.GroupListReq req = new GroupSearch.GroupListReq();

    	req.theme_id.set(themeID);
    	req.theme_name.set(searchWord);
    	req.search_keyword.set(searchName);
    	req.num.set(reqNum);
    	req.pos.set(cookiePos);
    	req.skey.set(skey);
    	req.sort_type.set(sortType);
    	
    	toServiceMsg.putWupBuffer(req.toByteArray());
    	send(toServiceMsg);
    }

    /**
     * Reverse-geocodes the position to at most one English address and copies its admin area,
     * country and sub-admin area into a CityInfo, setting only the parts that are non-null. If
     * there is no match or an IOException occurs, an empty CityInfo is returned, and
     * requestThemeList still sends it. Geocoder.getFromLocation is a blocking call, so this runs
     * on the calling thread.
     */
    private GroupSearch.CityInfo buildCityInfo(GroupSearch.Position _pos)
    {
    	GroupSearch.CityInfo cityInfo = new GroupSearch.CityInfo();
        List addresses = null;
        // Locale.ENGLISH requests place names in English whatever the device language is.
        Geocoder geocoder = new Geocoder(BaseApplicationImpl.getContext(), Locale.ENGLISH); 
        try {
        	// A null position falls back to a fixed coordinate pair.
        	if(_pos!=null)
        		addresses = geocoder.getFromLocation(_pos.latitude.get(), _pos.longitude.get(), 1); 
        	else
        		addresses = geocoder.getFromLocation(31.222, 121.523, 1);
			
            if ((addresses != null) && (addresses.size() > 0)) {
                Address address = (Address) addresses.get(0);
                String adminArea = address.getAdminArea();
                String country = address.getCountryName();
                String subadminArea = address.getSubAdminArea();
                if(adminArea!=null){
                	cityInfo.admin_area.set(adminArea);
                }
                if(country!=null){
                	cityInfo.country.set(country);
                }
                if(subadminArea!=null){
                	cityInfo.sub_admin_area.set(subadminArea);
                }
                
                Log.w("proto", "adminArea-->"+adminArea+" country-->"+country+" subadminArea-->"+subadminArea);
            }
            else{
            	Log.w("proto", "addresses == null");
            }
        } catch (IOException e) {
            Log.w("proto", "IOException");
            e.printStackTrace();
        }
		return cityInfo;
    	
    }
}
