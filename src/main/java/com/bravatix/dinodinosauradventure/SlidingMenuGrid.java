/*
 * Lays out a list of menu items in pages of a grid and pages between them by swiping.
 * initWithArray places the items and resets the state. The touch handlers then move the whole
 * layer with the finger and, on release, either turn the page or activate the touched item. state,
 * selectedItem, touchOrigin and fMoveDelta carry a single touch from its start through moves to
 * its end or cancel.
 */
package com.bravatix.dinodinosauradventure;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;

public class SlidingMenuGrid extends CCLayer {

	public enum tCCMenuState {
		kCCMenuStateWaiting, kCCMenuStateTrackingTouch
	};
	
	/**
	 * Set by menuWithArray and read by every layout and hit test, so it must be filled before
	 * initWithArray runs.
	 */
	ArrayList<CCMenuItemSprite> m_items;
	CCMenuItemSprite selectedItem;
    /**
     * Waiting accepts a new touch, while tracking makes ccTouchesBegan ignore further touches
     * until the touch ends or is cancelled.
     */
    tCCMenuState  state;
    
    CGPoint padding;
	CGPoint touchOrigin;
	CGPoint menuOrigin;
	CGPoint touchStop;

	int iPageCount;
	int iCurrentPage;
	
	float fAnimSpeed;
	float fMoveDeadZone;
	/**
	 * This is the signed drag along the paging axis from the last move. ccTouchesEnded reads it
	 * for both the page turn and the tap decision.
	 */
	float fMoveDelta;

	boolean bVerticalPaging;
	boolean bSwipeOnlyOnMenu;
	boolean bMoving;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		SlidingMenuGrid layer = new SlidingMenuGrid();
		scene.addChild(layer);
		return scene;
	}
	 
	SlidingMenuGrid(){

	}

	public void menuWithArray(ArrayList<CCMenuItemSprite> items,int cols,int rows,CGPoint pos, CGPoint pad)
	{
		m_items=items;
		initWithArray(items,cols,rows,pos,pad,false);
	}
	void menuWithArray(ArrayList<CCMenuItemSprite> items,int cols,int rows,CGPoint pos, CGPoint pad,boolean vertical)
	{
		m_items=items;
		initWithArray(items,cols,rows,pos,pad,vertical);
	}
	
	/**
	 * Iterates m_items rather than the items argument. Each item gets its own CCMenu at (0,0) and
	 * a tag from 1 upward, replacing any tag the caller set.
	 */
	void initWithArray(ArrayList<CCMenuItemSprite> items,int cols,int rows,CGPoint pos, CGPoint pad, boolean vertical){
		int z = 1;
	    for(CCMenuItemSprite oitem : m_items){
	    	CCMenu _menuItem = CCMenu.menu(oitem);
	    	_menuItem.setPosition(0,0);
	    	oitem.setTag( z);
	    	addChild(_menuItem);
	    	z++;
	    }
		this.setIsTouchEnabled(true);
		this.state = tCCMenuState.kCCMenuStateWaiting;
		this.padding = pad;
		this.iCurrentPage = 0;
		this.bMoving = false;
		this.bSwipeOnlyOnMenu = false;
		this.menuOrigin = CGPoint.make(0,0);
		this.fMoveDeadZone = 10;
		this.bVerticalPaging = vertical;
		this.fAnimSpeed = 1.0f;
	    if(bVerticalPaging)
	    {
	    	buildGridVertical(cols,rows);
	    }
	    else
	    {
	    	buildGrid(cols,rows);
	    }
		this.setPosition(menuOrigin );
	}
	
	/**
	 * Fills each page row by row with fixed steps of 90 across and padding.y down. Each page is
	 * shifted 320 to the right. With 3 by 5 and 16 items, the 16th lands on page 1 at x
	 * 70+320=390, y 410, and iPageCount ends at 2. An exact 15 also ends at 2, since the final
	 * increment follows the page-full increment.
	 */
	void buildGrid(int cols,int rows){
		int col = 0;
		int row = 0;
		iPageCount = 0;
	    for(CCMenuItemSprite item : m_items){
	    	Macros.POSITION_NODE(item, CGPoint.make(	70+col*90+ iPageCount*320,
	    												(410.0f-row*padding.y)));
	    	col++;
	    	if(col == cols){
	    		col = 0;
	    		row +=1;
	    		if(row == rows){
	    			iPageCount+=1;
	    			col = 0;
	    			row = 0;
	    		}
	    	}
	    }
		iPageCount += 1;
	}
	
	
	/**
	 * Positions are relative to the layer's current position, and each page is one window height
	 * above the last. This relies on iPageCount starting at 0, as it does on a fresh instance.
	 */
	void buildGridVertical(int cols, int rows){
		CGSize winSize = Macros.m_szWindow;	
		int col = 0;
		int row = 0;
	    for(CCMenuItemSprite item : m_items){
	    	
	    	item.setPosition((getPosition().x) + col*padding.x,(getPosition().y - row*padding.y)+ iPageCount * winSize.height);
	    	col++;
	    	if(col == cols){
	    		col = 0;
	    		row +=1;
	    		if(row == rows){
	    			iPageCount+=1;
	    			col = 0;
	    			row = 0;
	    		}
	    	}
	    }
		iPageCount += 1;
	}
	
	void addChild(CCMenuItem child, int z, int aTag) {
		Macros.LOCATE_NODE(this, child,z);
		child.setTag(aTag);
	}
	
	/**
	 * Each touch is tested in the item's own space against a rect with its origin set to zero, so
	 * it spans 0..width and 0..height. The first match in list order wins, and null means no item
	 * was hit.
	 */
	CCMenuItemSprite GetItemWithinTouch(CGPoint touch) {
        for(CCMenuItemSprite item : m_items){
			CGPoint local = item.convertToNodeSpace(touch);
			CGRect r = item.rect();
			r.origin = CGPoint.zero();
			if(CGRect.containsPoint(r,local)){
				return item;
			}
		}
		return null;
	}
    @Override
    protected void registerWithTouchDispatcher()
    {
        // Registers at priority 1, and the true argument makes the dispatcher swallow touches this
        // layer claims.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this ,1 ,true);
    }
	
    // Touches in the bottom-left corner are left to the back button.
    boolean isBackButtonArea(CGPoint pt)
    {
    	CGRect rtArea = CGRect.make(0, 0, 50, 50);
    	if(CGRect.containsPoint(rtArea,pt))
    		return true;
    	return false;
    }
    
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean ret=false;
	    touchOrigin = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())) ;
	    if(isBackButtonArea(touchOrigin))
	    	return false;
		// The touch is claimed even when no item is hit, unless bSwipeOnlyOnMenu is set, so a
		// swipe can start anywhere.
		if(state == tCCMenuState.kCCMenuStateWaiting){
			selectedItem = GetItemWithinTouch(touchOrigin);
			if(selectedItem != null && selectedItem.isEnabled()){
				selectedItem.selected();
			}
			if((bSwipeOnlyOnMenu == false) ||
				(bSwipeOnlyOnMenu == true && selectedItem != null)){
				state = tCCMenuState.kCCMenuStateTrackingTouch;
				ret=true;
			}
		}
		return ret;
	}
	
	void moveToCurrentPage(){
        CCMoveTo action = CCMoveTo.action(fAnimSpeed* 0.5f, GetPositionOfCurrentPage());
         runAction(action);
    }
    
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint ptEnd = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));

		if(isBackButtonArea(ptEnd))
			return false;
		
		// Any move turns the touch into a swipe; the item is still activated if the drag stayed
		// inside the dead zone.
		if(bMoving){
			bMoving = false;
			if(iPageCount > 1){
				// A negative delta means a leftward or downward drag and moves forward. For
				// example, -40 with a dead zone of 10 on page 0 of 2 moves to page 1, while a
				// change at the first or last page is ignored.
				if(fMoveDeadZone < Math.abs(fMoveDelta)){
					boolean bForward = fMoveDelta < 0;
					if(bForward && iPageCount > iCurrentPage + 1){
						iCurrentPage += 1;
					}
					else if(!bForward && iCurrentPage > 0){
						iCurrentPage -= 1;
					}
				}
			}
			
			// Also runs when no page changes, so a short drag springs back.
			moveToCurrentPage();
			
			if(selectedItem != null && selectedItem.isEnabled()){
				selectedItem.unselected();
				if(fMoveDeadZone >= Math.abs(fMoveDelta))
					selectedItem.activate();
			}
		}
		else if(selectedItem != null && selectedItem.isEnabled()){
			selectedItem.unselected();
			selectedItem.activate();
		}
		state = tCCMenuState.kCCMenuStateWaiting;
		return true;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {

		CGPoint ptEnd = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));

		if(isBackButtonArea(ptEnd))
			return false;
		
		if(selectedItem!=null) selectedItem.unselected();
		state = tCCMenuState.kCCMenuStateWaiting;
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		touchStop = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));

		if(isBackButtonArea(touchStop))
			return false;
		
		fMoveDelta = bVerticalPaging ? touchStop.y - touchOrigin.y : touchStop.x - touchOrigin.x;
		setPosition(GetPositionOfCurrentPageWithOffset(fMoveDelta));
		
		bMoving = true;
		return true;
	}
	
	CGPoint GetPositionOfCurrentPage(){
		CGSize winSize = Macros.m_szWindow;	
		
		// The page offset uses the window size, so page 1 with window width W sits at menuOrigin.x
		// - W.
		return bVerticalPaging ? CGPoint.make(menuOrigin.x, menuOrigin.y - iCurrentPage * winSize.height) : CGPoint.make(menuOrigin.x - iCurrentPage * winSize.width, menuOrigin.y);
	} 
	CGPoint GetPositionOfCurrentPageWithOffset(float offset){
		CGSize winSize = Macros.m_szWindow;	

		// Adds the live drag to the resting position, so the layer follows the finger.
		return bVerticalPaging ? CGPoint.make(menuOrigin.x, menuOrigin.y - iCurrentPage * winSize.height + offset) : CGPoint.make(menuOrigin.x - iCurrentPage * winSize.width + offset, menuOrigin.y);
		}

	boolean IsSwipingOnMenuOnlyEnabled() { return bSwipeOnlyOnMenu;}
	void SetSwipingOnMenuOnly(boolean bValue) { bSwipeOnlyOnMenu = bValue; }
	float GetSwipeDeadZone() { return fMoveDeadZone; }  
	/**
	 * Changes both the swipe threshold and how far a drag may go and still count as a tap.
	 */
	void SetSwipeDeadZone(float fValue) { fMoveDeadZone = fValue; }
	
	boolean IsVerticallyPaged(){ return bVerticalPaging;}
	/**
	 * Changing this after the grid is built changes only the drag axis and page offsets, not where
	 * the items were placed.
	 */
	void SetVerticalPaging(boolean bValue ){bVerticalPaging = bValue;}

}
