/*
 * Holds twelve QlinkContactView tiles inflated from a container layout and places contacts into
 * them by slot number 1 to 12. Slot occupancy lives in occupiedSlots, which nextFreeSlot creates
 * on first use; the constructor calls it so the map exists before any show or hide. Free slots are
 * picked at random, from slots 1 to 6 first and from 7 to 12 only when those are full. showContact
 * and showRandomContact mark a slot occupied, tag its tile with the contact and fade it in;
 * hideContact and hideExcept free slots; the refresh methods re-read portrait and nick from each
 * tile's tag.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.data.QlinkContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QlinkContactsRelativeLayout extends RelativeLayout 
{
    /**
     * Valid slots run from MIN_SLOT up to but not including END_SLOT, that is 1 to 12;
     * FIRST_HALF_END splits them into 1 to 6 and 7 to 12.
     */
    static final int MIN_SLOT = 1;
    static final int END_SLOT = 13;
    static final int NO_SLOT = -1;
    static final int FIRST_HALF_END = 6;
    static final int HALF_LIMIT = (END_SLOT-1)/2;
    
    RelativeLayout containerLayout = null;
    /**
     * Field numbers differ from slot numbers: each field is bound to the layout id whose suffix is
     * its key in getContactView, so slot1View is the ..._slot7 view and answers slot 7.
     */
    QlinkContactView slot1View;
    QlinkContactView slot2View;
    QlinkContactView slot3View;
    QlinkContactView slot4View;
    QlinkContactView slot5View;
    QlinkContactView slot6View;
    QlinkContactView slot7View;
    QlinkContactView slot8View;
    QlinkContactView slot9View;
    QlinkContactView slot10View;
    QlinkContactView slot11View;
    QlinkContactView slot12View;
    Context context;
    
    int selectionIndex = 0;
    int selectionCount = 0;
    
    /**
     * Built on the first getContactView call, mapping slot number to tile.
     */
    HashMap viewsByIndex = null;
    /**
     * Maps slot number to Boolean occupied, with keys 1 to 12 once nextFreeSlot has run;
     * showContact and hideContact also write whatever index they are passed.
     */
    HashMap occupiedSlots = null;
    
    Handler handler = new Handler();
    
    int marginOffset = 20;
    int radius = 140;
    
    /**
     * Scratch list shared by both pick methods and cleared at the start of each, so its contents
     * only mean something during a single pick.
     */
    ArrayList candidates = new ArrayList();
    
    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public QlinkContactsRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        LayoutInflater inflater = 
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.qlink_contacts_container, this);
        
        this.context = context;
        containerLayout = (RelativeLayout) this.findViewById(R.id.qlink_contacts_container_layout);
        
        slot1View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot7);
        slot2View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot9);
        slot3View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot8);
        slot4View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot2);
        slot5View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot3);
        slot6View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot4);
        slot7View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot5);
        slot8View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot6);
        slot9View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot1);
        slot10View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot11);
        slot11View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot12);
        slot12View = (QlinkContactView) this.findViewById(R.id.qlink_contacts_middle_slot10);

        // All tiles start invisible; showContact depends on this, since it only fills and animates
        // a tile that is not already VISIBLE.
        slot1View.setVisibility(View.INVISIBLE);
        slot2View.setVisibility(View.INVISIBLE);
        slot3View.setVisibility(View.INVISIBLE);
        slot4View.setVisibility(View.INVISIBLE);
        slot5View.setVisibility(View.INVISIBLE);
        slot6View.setVisibility(View.INVISIBLE);
        slot7View.setVisibility(View.INVISIBLE);
        slot8View.setVisibility(View.INVISIBLE);
        slot9View.setVisibility(View.INVISIBLE);
        slot10View.setVisibility(View.INVISIBLE);
        slot11View.setVisibility(View.INVISIBLE);
        slot12View.setVisibility(View.INVISIBLE);
        
        // Called here only to create occupiedSlots with every slot free; the returned slot is
        // discarded and nothing is marked occupied.
        nextFreeSlot();
    }
    
    /**
     * Returns the tile for slot numbers 1 to 12 from a map built on first use; any other index,
     * including NO_SLOT, falls back to slot1View, the tile of slot 7.
     */
    public QlinkContactView getContactView(int index)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DiuaylcmKn2q1+PzB7AjjzoVohOVnhMDAc=", 0);
        
        if(viewsByIndex == null)
        {
            viewsByIndex = new HashMap();
            
            viewsByIndex.put(7, slot1View);
            viewsByIndex.put(9, slot2View);
            viewsByIndex.put(8, slot3View);
            viewsByIndex.put(2, slot4View);
            viewsByIndex.put(3, slot5View);
            viewsByIndex.put(4, slot6View);
            viewsByIndex.put(5, slot7View);
            viewsByIndex.put(6, slot8View);
            viewsByIndex.put(1, slot9View);
            viewsByIndex.put(11, slot10View);
            viewsByIndex.put(12, slot11View);
            viewsByIndex.put(10, slot12View);
        }
        
        if(viewsByIndex.containsKey(index))
        {
            return (QlinkContactView)viewsByIndex.get(index);
        }
        
        return slot1View;
    }
    
    public QlinkContactsRelativeLayout(Context context) {
        this(context, null);
    }
    
    /**
     * Returns a random free slot, preferring 1 to 6, or NO_SLOT when all twelve are occupied. It
     * only chooses: nothing is marked until showContact runs, so two calls with no show in between
     * can return the same slot.
     */
    public int nextFreeSlot()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DgyGN2wZ1QE1fg3H8zs26IBwCtbaRXi2TDMUbHKrspFDQ==", 0);
        
        if(occupiedSlots == null) {
            occupiedSlots = new HashMap();
         
            // Every slot key 1 to 12 is stored with Boolean false; the pick methods and
            // refreshShown unbox these values, so each key must be present.
            for(int index = MIN_SLOT; index < END_SLOT; index++){
                occupiedSlots.put(index, false);
            }                            
        }
        
        int selectedIndex = pickFirstHalfSlot();
        if(selectedIndex == NO_SLOT)
        {
            selectedIndex = pickSecondHalfSlot();
        }
        
        return selectedIndex;
    }
    
    int pickFirstHalfSlot()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DgH+6CdF0gTcaXb73K7QLd3LsIarWCOlUc=", 0);

        candidates.clear();
        for(int index = MIN_SLOT; index <= FIRST_HALF_END; index++){
            Boolean isSlotOccupied = (Boolean)occupiedSlots.get(index);
            if(!isSlotOccupied){
                candidates.add(index);
            }
        }
                
        // Math.random() lies in [0, 1), so rnd falls in 0 to size - 1. Example: free slots {2, 5,
        // 6} give size 3 and rnd 0, 1 or 2, choosing 2, 5 or 6 with equal chance. With no free
        // slot, size and rnd are both 0 and the check below leaves NO_SLOT.
        int rnd = (int)(Math.random() * candidates.size());
        
        int selection = NO_SLOT;
        if(rnd < candidates.size())
        {
            selection = (Integer)candidates.get(rnd);
        }
        
        return selection;
    }
    
    int pickSecondHalfSlot()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DgIYdg2DjrQExsUKReIEPTQLsIarWCOlUc=", 0);
        
        candidates.clear();
        // Same random choice as pickFirstHalfSlot, over slots 7 to 12 only.
        for(int index = FIRST_HALF_END + 1; index < END_SLOT; index++){
            Boolean isSlotOccupied = (Boolean)occupiedSlots.get(index);
            if(!isSlotOccupied){
                candidates.add(index);
            }
        }
                
        int rnd = (int)(Math.random() * candidates.size());
        
        int selection = NO_SLOT;
        if(rnd < candidates.size())
        {
            selection = (Integer)candidates.get(rnd);
        }
        
        return selection;
    }
    
    /**
     * Marks the slot occupied first, even when its tile is already visible; in that case the tile
     * keeps its current contact and tag and no animation plays. For a hidden tile, a QlinkContact
     * fills portrait and nick from its profile; any other object is still stored as the tag and
     * shown, but the tile's image and text stay as they were.
     */
    public void showContact(int slotIndex, Object contactInfo){
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DjPvp9OVWz83yQHTBAR3euQ0yGrI4FBQBF6GgNdoDbX3g==", 0);
        
        occupiedSlots.put(slotIndex, true);
        QlinkContactView slotView = getContactView(slotIndex);
        
        if(slotView.getVisibility() != View.VISIBLE){
            if(contactInfo instanceof QlinkContact)
            {
                QlinkContact qlinkContact = (QlinkContact)contactInfo;
                slotView.setPortrait(qlinkContact.getUsrProfile().getPortraitPath());
                slotView.setNick(qlinkContact.getUsrProfile().getNick());
            }
            
            // refreshShown and refreshContact read this tag back, and a click listener receives
            // the tile as its View and can read it too.
            slotView.setTag(contactInfo);
            slotView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.mediumscalefadein);
            slotView.startAnimation(anim);
        }
    }
    
    /**
     * Frees the slot and hides its tile at once, with no animation; the tag stays on the tile
     * until a later showContact replaces it.
     */
    public void hideContact(int slotIndex){
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DgqYGWb/CMnPyQHTBAR3euQN6T0JQDZb0M=", 0);
        
        occupiedSlots.put(slotIndex, false);
        QlinkContactView slotView = getContactView(slotIndex);
        slotView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Hides every slot from 1 to 12 that indexList does not contain. contains compares with
     * equals, so the list must hold Integer values; for example [3, 8] hides the other ten slots
     * and leaves 3 and 8 as they are.
     */
    public void hideExcept(List indexList){
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DgqYGWb/CMnPwoCriYXEBTM445IEa+llDQ/qyxhSxlCcA==", 0);
        
        for(int index = MIN_SLOT; index < END_SLOT; index++)
        {
            if(!indexList.contains(index))
            {
                hideContact(index);
            }
        }
    }
    
    /**
     * Picks a slot with nextFreeSlot and fills it through showContact, returning the slot so the
     * caller can later hide or refresh it.
     */
    public int showRandomContact(Object contactInfo){
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DjVq3hDKdZwk6diaw9Ux23psoq1Dxx0bAY=", 0);
        
        int slotIndex = nextFreeSlot();
        showContact(slotIndex, contactInfo);
        
        return slotIndex;
    }
    
    /**
     * Re-applies portrait and nick from each occupied tile's tag, so changes to the stored
     * QlinkContact profiles reach the screen. Each occupied tile's tag is cast to QlinkContact, so
     * every occupied slot must have been shown with a QlinkContact.
     */
    public void refreshShown()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DiTdOHG/Wrn2YM3U/05JF3gsj+q8u//sYKeK8D8/jFUvQ==", 0);
        
        for(int slotIndex = MIN_SLOT; slotIndex < END_SLOT; slotIndex++)
        {
            Boolean slotOccupied = (Boolean)occupiedSlots.get(slotIndex);
            if(slotOccupied) 
            {
                QlinkContactView slotView = getContactView(slotIndex);
                QlinkContact contactInfo = (QlinkContact)slotView.getTag();
                slotView.setPortrait(contactInfo.getUsrProfile().getPortraitPath());
                slotView.setNick(contactInfo.getUsrProfile().getNick());
            }
        }
    }
    
    /**
     * Same refresh for a single slot, whether or not it is marked occupied; the tile must already
     * carry a QlinkContact tag.
     */
    public void refreshContact(int slotIndex)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DjNEMd21Q2W6ykh2PiVSKEDw/6wXnhkTCA=", 0);
        
        QlinkContactView slotView = getContactView(slotIndex);
        QlinkContact contactInfo = (QlinkContact)slotView.getTag();
        slotView.setPortrait(contactInfo.getUsrProfile().getPortraitPath());
        slotView.setNick(contactInfo.getUsrProfile().getNick());
    }
    
    /**
     * Hides only the inner container; this view itself and the slot occupancy are unchanged.
     */
    public void setGone()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5Di0L7pWMF9x2K3Qf6CpsYTB", 0);
        
        containerLayout.setVisibility(View.GONE);
    }
    
    public void setVisible()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5Dh6wxtBbGGgmFw3HW+6/Ct/", 0);
        
        containerLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Attaches the listener to the inner container instead of to this view, so clicks are reported
     * from the container.
     */
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DjObVHTR1L3Ya+lzXq9F/v0MY+tuhYWmKmvpc16vRf79EO0PsMq88SD", 0);
        
        containerLayout.setOnClickListener(listener);
    }
    
    /**
     * One shared listener goes on all twelve tiles; it can tell them apart by the clicked view's
     * tag.
     */
    public void setContactViewClickListener(OnClickListener listener)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhayz7B++8Jx2OHYzNGFs8F5DhYda4vcR+r21+PzB7Ajjzo0YW9DdEs9CBldzZOXByL5cuUjl7XUDEbwVAX6zphwRI=", 0);
        
        for(int slotIndex = MIN_SLOT; slotIndex < END_SLOT; slotIndex++)
        {
            QlinkContactView slotView = getContactView(slotIndex);
            slotView.setOnClickListener(listener);
        }
    }
}
