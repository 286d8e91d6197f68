/*
 * Runs the screens of a 480 by 320 touch game: per-state bitmaps and sprites are loaded and freed
 * here, each frame is painted for the current Game.state, and key and touch input becomes state
 * changes, level progress and item use. Game.state picks the branch in paintUpdate, inputUpdate
 * and stateUpdate, and setStateAndUpdateRes frees the old state's resources, builds the new ones
 * and only then calls game.setState. Most transitions go through setStateAndFadeOn, which stores
 * Game.stateNext and starts a covering fade; stateFade makes the switch when that fade ends and
 * then plays an uncovering fade of the same type. Input callbacks only record a key code or touch
 * point, which inputUpdate handles and clears once per tick, while buttons in vecImgButton are
 * polled by the ontouch methods. Progress tables, item counts and gold are static and written out
 * through game.mo.saveData, and pay dialogs go through WebNetInterface and MsgPay.result.
 */
package com.android.tcdzc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Render;
import com.android.engine.tools.ToolFile;
import com.android.engine.tools.Util;
import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Vector;

public class MyView {

	/**
	 * Fade type codes read by fadeOpen and paintFade. The digit in each name does not match its
	 * value: FADE_TYPE_3 is 5 and FADE_TYPE_5 is 3, so value 3 selects drawEffectFade5 and value 5
	 * selects drawEffectFade3. FADE_TYPE_NULL matches no case, so paintFade draws nothing for it.
	 */
	public static final byte FADE_TYPE_NULL=-1;
	public static final byte FADE_TYPE_1=1;
	public static final byte FADE_TYPE_2=2;
	public static final byte FADE_TYPE_3=5;
	public static final byte FADE_TYPE_4=4;
	public static final byte FADE_TYPE_5=3;
	public static final byte FADE_TYPE_6=6;
	
	/**
	 * Assigned at the start of every paintUpdate; each draw helper paints into it, so those
	 * helpers only work when called from inside paintUpdate.
	 */
	public Canvas gGame;//將屏幕定義為Canvas
	
	private Game game;
	
	private Bitmap[] imgtext;
	private Bitmap[] imgindex;
	
	/**
	 * Loaded once in the constructor and never touched by releaseStateRes, so it outlives every
	 * state change.
	 */
	public Bitmap imgCenterIconBitmap;
	
	private Bitmap imgnumber;
	private Bitmap imgbackboard;
	private Bitmap imgblackbar;
	private Bitmap imgmusicbar;
	private Bitmap imgsoundbar;
 
	private Bitmap imggoldnumber;
	private Bitmap imgg;
	private Bitmap imgquit_back;
	private Bitmap imgweijihuo;
	private Bitmap imgduck;
	private Bitmap imgduck2;
	private Bitmap imgtunumber;
	private Bitmap imgtufuhao;
	private Bitmap imgmiaonumber;
	private Bitmap imgguoguannumber;
	private Bitmap imgdaojunumber;
	private Bitmap imgjianglinumber;
	private Bitmap imgteach;
	private Bitmap imgtimenumber;
	private Bitmap imgpolo_says;
	private Bitmap[] imgmessage;
	public Bitmap imglogo;
	public Bitmap imglogo_s;
	private Bitmap imgtitle;
	private Bitmap imgtitle1;
	private Bitmap imgtitle2;
	private Bitmap imgstar;
	private Bitmap imgsuo;
	private Bitmap imgmultiply;
	private Bitmap imgmultiply2;
	private Bitmap imgbig;
	private Bitmap imgsmall;
	private Bitmap imgstar_num;
	private Bitmap imgstar_num1;
	private Bitmap imgcrown_gold;
	private Bitmap imgcrown_silver;

	private Bitmap imghelpbackground;
	private Bitmap imghelptitle;
	private Bitmap imgshopbackground;
	private Bitmap imgshoptitle;
	private Bitmap imgbackground;
	private Bitmap imgback;
	public Bitmap imgcover;
	public Bitmap imgcontinue;

    public SpriteX sprchenggong;
	private SpriteX sprbackboard;
	private SpriteX spreyes;
	private SpriteX sprpeng;
	private SpriteX sprbuy;
	private SpriteX sprmubu;
	private SpriteX sprready;
	private SpriteX sprwin;
	private SpriteX sprpass;
	private SpriteX sprfail;
	private SpriteX sprpolo;
	private SpriteX sprjiangli;
	private SpriteX sprwin2;
	private SpriteX sprgift;
	private SpriteX sprzhadan;
	private SpriteX sprtishi;
	private SpriteX sprfdj;
	private SpriteX sprxnz;
	private SpriteX sprzd;
	private SpriteX sprsc;
	private SpriteX sprtips;
	private SpriteX sprpause;
	private SpriteX sprHelpLeft;
	private SpriteX sprHelpRight;
	private Tu tu;
	
	/**
	 * Bitmap behind paySpx. Both are created when a pay dialog opens (pointerStandard or
	 * pointerShop) and dropped together when keyPayinfo closes it; drawPayinfo skips the sprite
	 * once either is gone.
	 */
	private Bitmap imgPayBitmap;
	public SpriteX paySpx;
	/**
	 * Sequence value sent as text with each SMSBillingPoint call and incremented after use, so
	 * successive requests carry "0", "1", "2" and so on.
	 */
	public int payinfo=0;
	/**
	 * Result of the last PreSMSBillingPoint call; keyPayinfo reads its m_bSuccess only on the
	 * SIMType 10086 path.
	 */
	PreSMSReturn ret=null;
	
	private XmlData xmldata;
	private XmlData xmldata1;
	
	public int xExcursion;
	/**
	 * yExcursion is the text page's vertical scroll in pixels: paintText subtracts it from each
	 * line's y, and inputText moves it by one text area minus one line and resets it to 0 on a
	 * page change.
	 */
	public int yExcursion;

	/**
	 * While true, paintUpdate draws the pay dialog over the current screen and inputUpdate sends
	 * taps to pointerPayinfo and keyPayinfo instead of the state's handlers.
	 */
	private boolean showPayInfo;
	/**
	 * While true, paintUpdate draws only the pause screen, inputUpdate routes everything to
	 * pointerPause and keyPause, and stateUpdate runs no state logic or fade.
	 */
	public boolean isPause;
	/**
	 * isFadeOn marks a running transition and isFadeIn tells the uncovering half (true) from the
	 * covering half (false); while isFadeOn is set inputUpdate discards input and stateUpdate
	 * skips state logic.
	 */
	private boolean isFadeOn;
	private boolean isFadeIn;
	public byte fadeType;
	private int pointerX;
	private int pointerY;
	/**
	 * Frames elapsed in the current fade half; stateFade raises it while it is at most
	 * fadeFrameNumber, so it ends at fadeFrameNumber + 1, which is 8 for the seven-frame types.
	 */
	private int countFade;
	private int fadeFrameNumber;
	/**
	 * Cell size and per-frame growth for the strip and grid fades, set by fadeOpen and zeroed by
	 * fadeClose. Unit divided by step is the frames a strip needs to fill its cell, e.g. 16 / 2 =
	 * 8, which equals the final countFade.
	 */
	private int fadeUnitW;
	private int fadeUnitH;
	private int fadeStepW;
	private int fadeStepH;
	private int fadeColor;

	/**
	 * Logo timeline counter: 0..29 blank, 30..59 logo with a black overlay, 60 and above the
	 * scrolling cover; keyLogo and pointerLogo ignore input until it reaches 60.
	 */
	public int blacktime;
	/**
	 * Shared horizontal offset for every scrolling background; it is never reset between states,
	 * so a new screen resumes scrolling from the last offset, wrapped by each draw method against
	 * its own image width.
	 */
	private int imgX;
	/**
	 * Index 0..2 into the cover's imgmessage, rerolled every 50 ticks by logicCover.
	 */
	private int messageindex;
	private int polotime;
	/**
	 * Ticks counted while sprready is visible; voiceStartSound(1) is called once, on the second
	 * tick.
	 */
	private int readycount;
	/**
	 * Pending key codes; 0 means none. keyPressed and keyReleased only store them, inputUpdate
	 * handles and clears them, and a second press before that replaces the first.
	 */
	private int keyCodePressed;
	private int keyCodeReleased;
	
	/**
	 * Set when a level is built with loadingindex and loading2index both 0. While true,
	 * drawStandard covers the screen with imgteach, logicStandard does nothing, and the next tap
	 * in pointerStandard clears it.
	 */
	private boolean isteach;
	/**
	 * Static step index into timenumber and tu.timeup; pointerShop raises it by one per purchase
	 * and stops at 5.
	 */
	public static int timebuy;
	/**
	 * Gold price of the next timebuy step. The sixth entry keeps timenumber[timebuy] in range when
	 * timebuy is 5, since pointerShop reads the price before testing timebuy < 5.
	 */
	private int[] timenumber={100,200,300,400,500,0};
	private int jianglinumber;
	/**
	 * Counts up by one each stateUpdate until it equals jianglitimemax; logicStandard shows
	 * sprgift whenever it is at the maximum, and tapping sprgift sets it back to 0. Starting at
	 * the maximum makes sprgift appear in the first level.
	 */
	private int jianglitime=6000;
	private final int jianglitimemax=6000;
	/**
	 * 0 means the closing curtain (sprmubu action 0) leads to the in-level menu; TIAOZHUANSTANDARD
	 * and TIAOZHUANCOVER make it close fully (action 4) and then fade to state 3 or 2.
	 */
	private byte tiaozhuan;
	/**
	 * Set to 15 when sprzhadan finishes and counted down each tick; drawStandard fades a white
	 * overlay with alpha whitetime * 17 (15 * 17 = 255), and reaching 0 reveals every tu.sprRight.
	 * While isteach is set it is instead raised each frame as a blink counter, which
	 * pointerStandard resets to 0.
	 */
	public int whitetime;
	/**
	 * True while the cover's quit confirmation is open; drawCover then draws imgquit_back with
	 * buttons 0 and 1 above it, and pointerCover ignores taps on sprpolo.
	 */
	private boolean isBack;
	/**
	 * Frames left to show imgweijihuo on the cover; set to 5 when mode button 12 is tapped without
	 * isPay, and ontouchCover ignores all buttons until drawCover has counted it back to 0.
	 */
	private int intweijihuo;
	/**
	 * Static counters that survive state changes and are written out with
	 * game.mo.saveData((byte)1, game) after the changes made in this class.
	 */
	public static int gold;
	private int getgold;
	public static int intfdj;
	public static int intxnz;
	public static int intzd;
	/**
	 * Ticks since the last item use during play; at 100 logicStandard plays sprfdj action 1 and
	 * restarts it, and using sprfdj or sprzd restarts it.
	 */
	public static int intshan;
	/**
	 * Set by getgift to the Calendar.MINUTE value at the time of the draw.
	 */
	public static int lasthour;
	
	int offX=0;
	int offY=0;
	/**
	 * Reader used by both createImageFromFile variants.
	 */
	ToolFile toolFile=new ToolFile();
	
	/**
	 * Best star count (0..3) per level, indexed [loadingindex][loading2index]; pointerStandard
	 * only ever raises an entry, and drawLoading2 shows it.
	 */
	public static int[][] loading2xing={{0,0,0,0,0,0,0,0,0,0},{0,0,0,0,0,0,0,0,0,0},{0,0,0,0,0,0,0,0,0,0},{0,0,0,0,0,0,0,0,0,0}};
	/**
	 * loadingindex (0..3) picks the row of the progress tables and of zhongleiicon; loading2index
	 * (0..9) picks the level within that row.
	 */
	public static int loading2index;
	public static int loadingindex;
	/**
	 * Per loadingindex, the highest loading2index that may be started; -1 means the whole row is
	 * locked (drawLoading shows imgsuo and up refuses entry) and 10 means index 9 was won.
	 * Entering state 16 unlocks row 0 if it is -1.
	 */
	public static int[] loading2jindu={0,0,0,0};
	/**
	 * Mode selector: 0 is set by any tap in pointerLoading2, 1 by cover button 12 when isPay; it
	 * decides the data source, the icon count, scoring and the result buttons in state 3.
	 */
	private int moshi;
	/**
	 * Gates mode 1, picks xmldata over xmldata1 for mode-0 levels, and lets a win advance
	 * loading2jindu within a row; without it the win screen's middle button opens a pay dialog
	 * instead of the next level.
	 */
	public static boolean isPay=false;
	/**
	 * Row numbers of the data set whose column 1 equals the level's zhongleiicon value, filled
	 * from the back.
	 */
	private int[] leibieindex;
	/**
	 * Five row numbers chosen at random from leibieindex for the current level; endindex[0] is
	 * passed to the Tu constructor.
	 */
	public static int[] endindex={0,1,2,3,4};
	
	private final byte TIAOZHUANSTANDARD=1;
	private final byte TIAOZHUANCOVER=2;
		
	/**
	 * 4 by 10 table: zhongleiicon[loadingindex][loading2index] gives the image/standard/type
	 * number shown in the level, the value matched against data column 1, and the icon used for
	 * that cell in state 12.
	 */
	private int[][] zhongleiicon={{1,2,3,4,5,6,7,8,9,0},{5,8,1,4,2,7,9,6,3,0},{0,6,4,2,8,1,9,7,3,5},{6,3,7,1,0,4,5,9,2,8}};
		
	/**
	 * Stores the Game reference and enters state 0, which loads the logo images and creates the
	 * music through game.mo.
	 */
	public void init(Game g){//初始化
		game=g;
		setStateAndUpdateRes((byte)0);
	}
	/**
	 * Called at the end of releaseStateRes(3); it has nothing to free.
	 */
	public void clearRes(){
		
	}
	/**
	 * Does not change state at once: it records the target in Game.stateNext and opens a covering
	 * fade whose type is Util.getRandomInt(3) + 1, i.e. FADE_TYPE_1, FADE_TYPE_2 or value 3
	 * (FADE_TYPE_5) for results 0, 1 or 2. stateFade calls setStateAndUpdateRes when that fade has
	 * run its frames.
	 */
	public void setStateAndFadeOn(byte nextState) {
		Game.stateNext = nextState;
		int n = Util.getRandomInt(3) + 1;
		fadeOpen(n, false);
	}
	
	public void setStateAndUpdateRes(byte s) {
		boolean isRelease = true;
		boolean isCreate = true;
		// Release side: leaving state 3 for 4 or 10 keeps the level in memory, and the text states
		// 10, 11 and 14 drop their text before the general release.
		switch (Game.state) {
		case 3:	
			if (s == 4
					|| s == 10) {
				isRelease = false;
			}
			break;
		case 10:		
			game.releaseText();
			break;
		case 11:	
			game.releaseText();
			break;
		case 14:		
			game.releaseText();
			break;
		}
		if (isRelease) {
			releaseStateRes(Game.state);
		}
		// Create side mirrors the release side: entering 3 from 4 or 10 reuses the kept level
		// instead of building a new one, so shop and help return to the level in progress; the
		// text states build text with codes 1, 2 and 3.
		switch (s) {
		case 3:	
			if (Game.state == 4
					|| Game.state == 10) {
				isCreate = false;
			}
			break;
		case 10:		
			game.createText((byte)1);
			break;
		case 11:	
			game.createText((byte)2);
			break;
		case 14:		
			game.createText((byte)3);
			break;
		}
		if (isCreate) {
			createStateRes(s);
		}
		// The state switch comes last so releaseStateRes and the checks above still see the old
		// Game.state.
		game.setState(s);
	}
	
	/**
	 * Loads everything the given state draws; most cases replace vecImgButton with a fresh Vector.
	 * System.gc runs first so bitmaps recycled by releaseStateRes can be reclaimed before new ones
	 * are decoded.
	 */
	public void createStateRes(byte state) {
		System.gc();
		switch (state) {
		// Adds to the existing vecImgButton instead of replacing it.
		case -1:
			vecImgButton.addElement(new ImageButton(0, Util
					.loadImage("image/button1"), Util
					.loadImage("image/button2"), 50, 50, 0, true));
			vecImgButton.addElement(new ImageButton(1, Util
					.loadImage("image/button1"), Util
					.loadImage("image/button2"), 50, 50, 0, true));
			break;
		// Logo state: creates the track from R.raw.musicgame without starting it; logicLogo starts
		// it when game.count reaches 30.
		case 0:
			sprpause = new SpriteX(new SpriteData("image/pause/pause.sprite",Util.loadImage("image/pause/pause")));
			sprpause.setPosition(240, 160);
			game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.musicgame,true);
			game.mo.voiceCreateSound();
			imgbackground = Util.loadImage("image/logo/background");
			imgcover = Util.loadImage("image/logo/cover");
			imgcontinue = Util.loadImage("image/logo/continue");
			imglogo = Util.loadImage("image/logo/logo");
			imglogo_s = Util.loadImage("image/logo/logo_s");
			break;
		// Cover: the button Ids are the codes ontouchCover dispatches on, 10 for the quit button
		// and 11 to 14 for the four entries in the top row.
		case 2:
			game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.musicgame,true);			
			game.mo.voiceStart((byte) 1);
			game.mo.voiceCreateSound();
			imgbackground = Util.loadImage("image/cover/background");
			imgtitle = Util.loadImage("image/cover/title");
			sprpolo = new SpriteX(new SpriteData("image/cover/polo.sprite", Util.loadImage("image/cover/polo")));
			sprpolo.setAction(0);
			imgpolo_says = Util.loadImage("image/cover/polo_says");
			imgquit_back = Util.loadImage("image/cover/quit_back");
			imgweijihuo = Util.loadImage("image/cover/weijihuo");
			imgmessage = new Bitmap[3];
			for (int n = 0; n < imgmessage.length; n++) {
				imgmessage[n] = Util.loadImage("image/cover/message_" + n);
			}
			// Random first message; logicCover rerolls it every 50 ticks.
			messageindex = Util.getRandomInt(3);
			vecImgButton = new Vector();
			vecImgButton.addElement(new ImageButton(10, Util
					.loadImage("image/cover/quit_wait"), Util
					.loadImage("image/cover/quit_select"), 430, 5, 0, true));
			vecImgButton.addElement(new ImageButton(11, Util
					.loadImage("image/cover/type1_wait"), Util
					.loadImage("image/cover/type1_select"), 160, 60, 0, true));
			vecImgButton.addElement(new ImageButton(12, Util
					.loadImage("image/cover/type2_wait"), Util
					.loadImage("image/cover/type2_select"), 230, 60, 0, true));
			vecImgButton.addElement(new ImageButton(13, Util
					.loadImage("image/cover/type3_wait"), Util
					.loadImage("image/cover/type3_select"), 300, 60, 0, true));
			vecImgButton.addElement(new ImageButton(14, Util
					.loadImage("image/cover/type4_wait"), Util
					.loadImage("image/cover/type4_select"), 370, 60, 0, true));
			// Buttons 0 and 1 start hidden (last argument false); ontouchCover and keyCover show
			// them only when the quit confirmation opens.
			vecImgButton.addElement(new ImageButton(0, Util
					.loadImage("image/cover/yes_wait"), Util
					.loadImage("image/cover/yes_select"), 100, 170, 0, false));
			vecImgButton.addElement(new ImageButton(1, Util
					.loadImage("image/cover/no_wait"), Util
					.loadImage("image/cover/no_select"), 350, 170, 0, false));
			break;
		case 3://创建关卡
			// The instruction overlay is shown only for the very first level, row 0 index 0.
			if (loadingindex == 0 && loading2index == 0) {
				isteach = true;
			}
			
			// Per-level counters restart here, so a replay via setStateAndFadeOn(3) starts with
			// the ready sound, menu target and earned gold cleared.
			readycount = 0;
			tiaozhuan = 0;
			getgold = 0;
			game.mo.voiceRelease((byte) 1);
			// Releases the current track and creates one of three level tracks chosen at random.
			switch (Util.getRandomInt(3)) {
			case 0:
				game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.main0,true);
				break;
			case 1:
				game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.main1,true);
				break;
			case 2:
				game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.main2,true);
				break;
			default:
				break;
			}
			game.mo.voiceStart((byte) 1);
			
			imgcontinue = Util.loadImage("image/logo/continue");
			
			imgbackground = Util.loadImage("image/standard/background");
			// Mode 0 shows a per-row title plus a type image; mode 1 shows a single challenge
			// title.
			if (moshi == 0) {
				imgtitle1 = Util.loadImage("image/standard/title"+(loadingindex+1));
			}else {
				imgtitle1 = Util.loadImage("image/standard/title_challenge");
			}
			// Example: row 1, level 2 reads zhongleiicon[1][2] = 1 and loads image/standard/type1.
			imgtitle2 = Util.loadImage("image/standard/type"+zhongleiicon[loadingindex][loading2index]);
			imgduck = Util.loadImage("image/standard/duck");
			imgduck2 = Util.loadImage("image/standard/duck2");
			imgtunumber = Util.loadImage("image/standard/tunumber");
			imgtufuhao = Util.loadImage("image/standard/tufuhao");
			imgmiaonumber = Util.loadImage("image/standard/miaonumber");
			imgguoguannumber = Util.loadImage("image/standard/guoguannumber");
			imgdaojunumber = Util.loadImage("image/standard/daojunumber");
			imgjianglinumber = Util.loadImage("image/standard/jianglinumber");
			imgteach = Util.loadImage("image/help/howto_02");
			vecImgButton = new Vector();
			
			spreyes = new SpriteX(new SpriteData("image/standard/eyes.sprite", Util.loadImage("image/standard/eyes")));
			spreyes.setPosition(240, 320);
			sprpeng = new SpriteX(new SpriteData("image/standard/peng.sprite",Util.loadImage("image/standard/peng")));
			sprpeng.setVisible(false);
			// Mode 0 picks five data rows whose column 1 equals the level's zhongleiicon value.
			// The data must hold at least five such rows, since endindex has five slots and each
			// reads leibieindex through newindex.
			if (moshi == 0) {
				int count=0;
				// isPay selects xmldata, otherwise xmldata1; both branches run the same selection.
				if (isPay) {
					for (int i = 0; i < xmldata.getIntDataArray(0).length; i++) {
						if (zhongleiicon[loadingindex][loading2index]==xmldata.getIntData(1, i)) {
							count++;
						}
					}
					leibieindex=new int[count];
					// Permutation of 0..count-1 drawn before leibieindex is filled; only count is
					// needed for it.
					int[] newindex = getnewindex(count);
					// count runs back down as matches are found, so rows land from the last slot
					// forward: matches at rows 3, 8, 12, 20, 25 and 31 give leibieindex = {31, 25,
					// 20, 12, 8, 3} and leave count at 0.
					for (int i = 0; i < xmldata.getIntDataArray(0).length; i++) {
						if (zhongleiicon[loadingindex][loading2index]==xmldata.getIntData(1, i)) {
							count--;
							leibieindex[count]=i;
						}
					}
					// The first five permutation entries choose which matching rows the level
					// uses, in random order.
					for (int i = 0; i < endindex.length; i++) {
						endindex[i]=leibieindex[newindex[i]];
					}
					// The second argument, loadingindex + 2, is also the number of duck icons
					// drawStandard draws in mode 0.
					tu = new Tu(endindex[0],loadingindex + 2, xmldata, moshi,timebuy,spreyes,sprpeng);
				}else {
					for (int i = 0; i < xmldata1.getIntDataArray(0).length; i++) {
						if (zhongleiicon[loadingindex][loading2index]==xmldata1.getIntData(1, i)) {
							count++;
						}
					}
					leibieindex=new int[count];
					int[] newindex = getnewindex(count);
					for (int i = 0; i < xmldata1.getIntDataArray(0).length; i++) {
						if (zhongleiicon[loadingindex][loading2index]==xmldata1.getIntData(1, i)) {
							count--;
							leibieindex[count]=i;
						}
					}
					for (int i = 0; i < endindex.length; i++) {
						endindex[i]=leibieindex[newindex[i]];
					}
					tu = new Tu(endindex[0],loadingindex + 2, xmldata1,moshi, timebuy,spreyes,sprpeng);
				}
			}else {
				// Mode 1 starts at a random row of xmldata and uses 5 in place of loadingindex +
				// 2, matching the five ducks drawStandard draws for it.
				tu = new Tu(Util.getRandomInt(xmldata.getIntDataArray(0).length),
								5, xmldata, moshi,timebuy,spreyes,sprpeng);
			}
			// Action 5 is held paused until sprready has played; logicStandard then unpauses it,
			// and when it ends the sprite moves to action 6, the only action in which tu.logic
			// runs.
			sprmubu = new SpriteX(new SpriteData("image/standard/mubu.sprite",Util.loadImage("image/standard/mubu")));
			sprmubu.setAction(5);
			sprmubu.setActionPlayPause(true);
			sprmubu.setPosition(240, 160);
			sprtishi = new SpriteX(new SpriteData("image/standard/tishi.sprite",Util.loadImage("image/standard/tishi")));
			sprtishi.setVisible(false);
			sprready = new SpriteX(new SpriteData("image/standard/ready.sprite",Util.loadImage("image/standard/ready")));
			sprready.setPosition(240, 160);
			
			sprwin = new SpriteX(new SpriteData("image/standard/win.sprite",Util.loadImage("image/standard/win")));
			sprwin.setVisible(false);
			sprpass = new SpriteX(new SpriteData("image/standard/pass.sprite",Util.loadImage("image/standard/pass")));
			sprpass.setVisible(false);
			sprfail = new SpriteX(new SpriteData("image/standard/fail.sprite",Util.loadImage("image/standard/fail")));
			sprfail.setVisible(false);
			sprjiangli = new SpriteX(new SpriteData("image/standard/jiangli.sprite", Util.loadImage("image/standard/jiangli")));
			sprjiangli.setVisible(false);
			sprwin2=new SpriteX(new SpriteData("image/standard/win2.sprite",Util.loadImage("image/standard/win2")));
			sprwin2.setVisible(false);
			sprgift = new SpriteX(new SpriteData("image/standard/gift.sprite",Util.loadImage("image/standard/gift")));
			sprgift.setVisible(false);
			sprzhadan = new SpriteX(new SpriteData("image/standard/zhadan.sprite", Util.loadImage("image/standard/zhadan")));
			sprzhadan.setVisible(false);
			// One SpriteData serves four item sprites, each at an even action; logicStandard
			// returns the odd actions 1, 3 and 5 to 0, 2 and 4 once they finish.
			SpriteData sprdata=new SpriteData("image/standard/daoju.sprite", Util.loadImage("image/standard/daoju"));
			sprfdj=new SpriteX(sprdata);
			sprfdj.setAction(0);
			sprfdj.setPosition(348, 300);
			sprxnz=new SpriteX(sprdata);
			sprxnz.setAction(2);
			sprxnz.setPosition(385, 300);
			sprzd=new SpriteX(sprdata);
			sprzd.setAction(4);
			sprzd.setPosition(417, 300);
			sprsc=new SpriteX(sprdata);
			sprsc.setAction(6);
			sprsc.setPosition(450, 300);			
			break;
		// Shop: replaces the track with R.raw.shop; releaseStateRes(4) starts a random level track
		// again on the way out.
		case 4:
			game.mo.voiceRelease((byte) 1);
			game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.shop,true);
			game.mo.voiceStart((byte) 1);
			imgshopbackground = Util.loadImage("image/shop/background");
			imgshoptitle = Util.loadImage("image/shop/title");
			sprbuy=new SpriteX(new SpriteData("image/shop/buy.sprite",Util.loadImage("image/shop/buy")));
			sprbuy.setPosition(450, 274);
			sprchenggong=new SpriteX(new SpriteData("image/shop/chenggong.sprite",Util.loadImage("image/shop/chenggong")));
            sprchenggong.setVisible(false);
			vecImgButton = new Vector();
			vecImgButton.addElement(new ImageButton(10,
					Util.loadImage("image/cover/back_wait"), Util
							.loadImage("image/cover/back_select"), 430, 5, 0, true));
			// Five entries each, indexed by game.index 0..4 as set by pointerShop.
			imgindex = new Bitmap[5];
			imgtext = new Bitmap[5];
			for (int i = 0; i < imgindex.length; i++) {
				imgindex[i] = Util.loadImage("image/shop/index" + i);
				imgtext[i] = Util.loadImage("image/shop/text" + i);
			}
			imgnumber=Util.loadImage("image/shop/number");
			imgtimenumber=Util.loadImage("image/shop/timenumber");
			imggoldnumber=Util.loadImage("image/shop/goldnumber");
			imgg=Util.loadImage("image/shop/g");
			break;
		// Options: the bars are drawn clipped to the volume values in drawOptions.
		case 9:
			imgbackground = Util.loadImage("image/options/background");
			imgtitle = Util.loadImage("image/options/title");
			vecImgButton = new Vector();
			vecImgButton.addElement(new ImageButton(10,
					Util.loadImage("image/cover/back_wait"), Util
							.loadImage("image/cover/back_select"), 430, 5, 0, true));
			imgbackboard=Util.loadImage("image/options/backboard");
			imgblackbar=Util.loadImage("image/options/blackbar");
			imgmusicbar=Util.loadImage("image/options/musicbar");
			imgsoundbar=Util.loadImage("image/options/soundbar");
			
			break;
		// imgmessage holds the four help pages drawHelp selects by game.index.
		case 10:
			imghelpbackground = Util.loadImage("image/help/background");
			imghelptitle = Util.loadImage("image/help/title");
			
			vecImgButton = new Vector();
			vecImgButton.addElement(new ImageButton(10, 
					Util.loadImage("image/cover/back_wait"), Util.loadImage
					("image/cover/back_select"), 430, 5, 0, true));
			imgmessage=new Bitmap[4];
			for (int i = 0; i < imgmessage.length; i++) {
				imgmessage[i] = Util.loadImage("image/help/howto_0"+(i+1));
			}
			
			sprHelpLeft=new SpriteX(new SpriteData("image/help/arrow.sprite",Util.loadImage("image/help/arrow")));
			sprHelpLeft.setAction(1);
			sprHelpRight=new SpriteX(new SpriteData("image/help/arrow.sprite",Util.loadImage("image/help/arrow")));
			break;

		// Level grid for the current row; its background and scrolling strip are chosen by
		// loadingindex.
		case 12:
			imgbackground = Util.loadImage("image/loading2/background"+(loadingindex+1));
			imgback = Util.loadImage("image/loading2/back"+(loadingindex+1));
			imgtitle = Util.loadImage("image/loading2/title");
			
			vecImgButton = new Vector();
			vecImgButton.addElement(new ImageButton(10,
					Util.loadImage("image/cover/back_wait"), Util
							.loadImage("image/cover/back_select"), 430, 5, 0, true));
			imgstar_num = Util.loadImage("image/loading2/star_num");
			imgstar_num1 = Util.loadImage("image/loading2/star_num1");
			imgcrown_gold = Util.loadImage("image/loading2/crown_gold");
			imgcrown_silver = Util.loadImage("image/loading2/crown_silver");
			imgmultiply = Util.loadImage("image/loading2/multiply");
			imgmultiply2 = Util.loadImage("image/loading2/multiply2");
			// Slot 0 is the locked icon; slots 1..10 take the icon numbered by
			// zhongleiicon[loadingindex][n-1], with 0 mapped to icon10. Row 0 is {1..9, 0}, so
			// slots 1..9 load icon1..icon9 and slot 10 loads icon10.
			imgmessage = new Bitmap[11];
			for (int n = 0; n < imgmessage.length; n++) {
				if (n == 0) {
					imgmessage[0] = Util.loadImage("image/loading2/icon" + 0);
				}else if (zhongleiicon[loadingindex][n-1]==0) {
					imgmessage[n] = Util.loadImage("image/loading2/icon" + 10);
				}else {
					imgmessage[n] = Util.loadImage("image/loading2/icon" + zhongleiicon[loadingindex][n-1]);
				}
				
			}
			break;

		// Text state 14 drops and rebuilds text code 3 here as well as in setStateAndUpdateRes.
		case 14:
			game.releaseText();
			game.createText((byte)3);
			break;
		
		// Row picker: always reopens at row 0, level 0, and makes row 0 playable if it is still
		// marked -1.
		case 16:
			
			loadingindex=0;
			loading2index=0;
			game.mo.voiceRelease((byte) 1);
			game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.loading,true);
			game.mo.voiceStart((byte) 1);
			if (loading2jindu[0]==-1) {
				loading2jindu[0]=0;
			}
			imgbackground = Util.loadImage("image/loading/background");
			imgback = Util.loadImage("image/loading/back");
			imgtitle = Util.loadImage("image/loading/title");
			vecImgButton = new Vector();
			vecImgButton.addElement(new ImageButton(10,
					Util.loadImage("image/cover/back_wait"), Util
							.loadImage("image/cover/back_select"), 430, 5, 0, true));
			imgsuo=Util.loadImage("image/loading/suo");
			imgbig=Util.loadImage("image/loading/big");
			imgsmall=Util.loadImage("image/loading/small");
			imgstar_num = Util.loadImage("image/loading/star_num");
			
			sprtips=new SpriteX(new SpriteData("image/loading/tips.sprite",Util.loadImage("image/loading/tips")));
			imgstar=Util.loadImage("image/loading/star");
			sprbackboard=new SpriteX(new SpriteData("image/loading/backboard.sprite",Util.loadImage("image/loading/backboard")));
			imgmessage=new Bitmap[4];
			for (int i = 0; i < imgmessage.length; i++) {
				imgmessage[i]=Util.loadImage("image/loading/select_"+(i+1));
			}
			
			break;
		}
	}

	/**
	 * Frees what createStateRes loaded for the given state, either through Render.recycle or
	 * behind an isRecycled check, and drops sprite references; System.gc runs at the end.
	 */
	public void releaseStateRes(byte state) {
		switch (state) {
		case 0:
			
			Render.recycle(imgbackground);
			Render.recycle(imgcover);
			Render.recycle(imgcontinue);
			Render.recycle(imglogo);
			Render.recycle(imglogo_s);
			break;
		case 2:
			
			Render.recycle(imgbackground);
			Render.recycle(imgtitle);
			sprpolo=null;
			Render.recycle(imgpolo_says);
			Render.recycle(imgquit_back);
			Render.recycle(imgweijihuo);
			Render.recycle(imgpolo_says);
			for (int n = 0; n < imgmessage.length; n++) {
				Render.recycle(imgmessage[n]);
			}
			vecImgButton.removeAllElements();
			break;
		// Level teardown, skipped by setStateAndUpdateRes when going to shop or help so the level
		// can resume.
		case 3:
			
			Render.recycle(imgcontinue);
			Render.recycle(imgbackground);
			Render.recycle(imgtitle1);
			Render.recycle(imgtitle2);
			Render.recycle(imgduck);
			Render.recycle(imgduck2);
			Render.recycle(imgtunumber);
			Render.recycle(imgtufuhao);
			Render.recycle(imgmiaonumber);
			Render.recycle(imgguoguannumber);
			Render.recycle(imgdaojunumber);
			Render.recycle(imgjianglinumber);
			Render.recycle(imgteach);
			spreyes = null;
			sprpeng=null;
			tu = null;
			sprmubu = null;
			sprtishi = null;
			sprready = null;
			sprwin = null;
			sprpass = null;
			sprfail = null;
			sprjiangli = null;
			sprwin2 = null;
			sprgift = null;
			sprzhadan = null;
			sprfdj = null;
			sprxnz = null;
			sprzd = null;
			sprsc = null;
			vecImgButton.removeAllElements();
			clearRes();
			break;
		// Besides freeing the shop images, leaving the shop starts a random level track, so a
		// resumed level gets level music back.
		case 4:
			if (!imgshopbackground.isRecycled()) {
				imgshopbackground.recycle();
			}
			if (!imgshoptitle.isRecycled()) {
				imgshoptitle.recycle();
			}
			for (int i = 0; i < imgindex.length; i++) {
				if (!imgindex[i].isRecycled()) {
					imgindex[i].recycle();
				}
				if (!imgtext[i].isRecycled()) {
					imgtext[i].recycle();
				}
			}
			if (!imgnumber.isRecycled()) {
				imgnumber.recycle();
			}
			if (!imgtimenumber.isRecycled()) {
				imgtimenumber.recycle();
			}
			if (!imggoldnumber.isRecycled()) {
				imggoldnumber.recycle();
			}
			if (!imgg.isRecycled()) {
				imgg.recycle();
			}
			sprbuy=null;
			sprchenggong=null;
			vecImgButton.removeAllElements();
			vecImgButton = new Vector();
			
			game.mo.voiceRelease((byte) 1);
			switch (Util.getRandomInt(3)) {
			case 0:
				game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.main0,true);
				break;
			case 1:
				game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.main1,true);
				break;
			case 2:
				game.mo.voiceCreate((byte) 1, (byte) 1, R.raw.main2,true);
				break;
			default:
				break;
			}
			game.mo.voiceStart((byte) 1);
			break;
		case 9:
			if (!imgbackground.isRecycled()) {
				imgbackground.recycle();
			}
			if (!imgtitle.isRecycled()) {
				imgtitle.recycle();
			}
			
			if (!imgbackboard.isRecycled()) {
				imgbackboard.recycle();
			}
			if (!imgblackbar.isRecycled()) {
				imgblackbar.recycle();
			}
			if (!imgmusicbar.isRecycled()) {
				imgmusicbar.recycle();
			}
			if (!imgsoundbar.isRecycled()) {
				imgsoundbar.recycle();
			}
			vecImgButton.removeAllElements();
			break;
		case 10:
			if (!imghelpbackground.isRecycled()) {
				imghelpbackground.recycle();
			}
			if (!imghelptitle.isRecycled()) {
				imghelptitle.recycle();
			}
			for (int i = 0; i < imgmessage.length; i++) {
				if (!imgmessage[i].isRecycled()) {
					imgmessage[i].recycle();
				}
			}
			sprHelpLeft=null;
			sprHelpRight=null;
			
			vecImgButton.removeAllElements();
			vecImgButton = new Vector();
			
			break;
		case 12:
			Render.recycle(imgbackground);
			Render.recycle(imgback);
			Render.recycle(imgtitle);
			vecImgButton.removeAllElements();
			Render.recycle(imgstar_num);
			Render.recycle(imgstar_num1);
			Render.recycle(imgcrown_gold);
			Render.recycle(imgcrown_silver);
			Render.recycle(imgmultiply);
			Render.recycle(imgmultiply2);
			for (int n = 0; n < imgmessage.length; n++) {
				Render.recycle(imgmessage[n]);
			}
			break;
		case 14:
			game.releaseText();
			break;
		case 16:
			Render.recycle(imgbackground);
			Render.recycle(imgback);
			Render.recycle(imgtitle);
			Render.recycle(imgsuo);
			Render.recycle(imgbig);
			Render.recycle(imgsmall);
			vecImgButton.removeAllElements();
			Render.recycle(imgstar_num);
			sprtips=null;
			Render.recycle(imgstar);
			sprbackboard=null;
			for (int n = 0; n < imgmessage.length; n++) {
				Render.recycle(imgmessage[n]);
			}
			break;
		}
		System.gc();
	}

	public void createDialogRes() {
		System.gc();
	}

	public void releaseDialogRes() {
		System.gc();
	}

	/**
	 * Covers the whole 480 by 320 canvas with opaque black before each frame is drawn.
	 */
	private void clearScreen() {
		Render.drawFill(gGame, 0, 0, 480, 320, 0xff000000);
	}
	public void setXmlData(XmlData xmlData,XmlData xmlData1){
		xmldata=xmlData;
		xmldata1=xmlData1;
	}

	private void paintSoftKeyText() {
		switch (Game.state) {
		default:
			return;
		}
	}

	private void paintText(int type) {
		if (game.strText == null) {
			return;
		}
		for (int i = 0; i < game.strText[game.textPageIndex].length; i++) {
			int yTemp = game.textDrawY + i * 12 - yExcursion;
			if (yTemp >= game.textDrawAreaY
					&& yTemp <= game.textDrawAreaY + game.textDrawAreaH
							- 12) {
				Render.drawString(gGame, game.strText[game.textPageIndex][i],
						game.textDrawX, yTemp, 0xffffffff, 0);
			}
		}
	}

	/**
	 * Draws a bordered panel from four nested fills and eight lines, each fill inset from the one
	 * before; drawMenu uses it for the full screen.
	 */
	private void paintTable(int x, int y, int w, int h) {
		Render.drawFill(gGame, x, y, w, h, 0xffffffff);
		Render.drawFill(gGame, x + 1, y, w - 2, h, 0xffb35630);
		Render.drawFill(gGame, x + 1, y + 1, w - 2, h - 2, 0xfffdd463);
		Render.drawFill(gGame, x + 3, y + 2, w - 6, h - 4, 0xffd3e8aa);

		Render.drawLine(gGame, x + 3, y + 2, x + w - 4, y + 2, 0xff833828);
		Render.drawLine(gGame, x + 3, y + h - 3, x + 3 + w - 7, y + h - 3,
				0xff833828);
		Render.drawLine(gGame, x + 2, y + 3, x + 2, y + h - 4, 0xff833828);
		Render.drawLine(gGame, x + 3 + w - 6, y + 3, x + 3 + w - 6, y + h - 4,
				0xff833828);

		Render.drawLine(gGame, x + 3, y + 3, x + 3, y + h - 4, 0xff459347);
		Render.drawLine(gGame, x + 3 + w - 7, y + 3, x + 3 + w - 7, y + h - 4,
				0xff459347);
		Render.drawLine(gGame, x + 3, y + 3, x + 3 + w - 7, y + 3, 0xffd1b9fe);
		Render.drawLine(gGame, x + 3, y + h - 4, x + 3 + w - 7, y + h - 4,
				0xff459347);
	}

	/**
	 * Dispatches on fadeType to the matching drawEffectFade routine with the parameters fadeOpen
	 * stored; nothing is drawn when no fade is on.
	 */
	private void paintFade() {
		if (isFadeOn) {
			switch (fadeType) {
			case FADE_TYPE_1:
				drawEffectFade1(gGame, fadeUnitH, fadeStepH, fadeColor,
						countFade, isFadeIn);
				break;
			case FADE_TYPE_2:
				drawEffectFade2(gGame, fadeUnitW, fadeStepW, fadeColor,
						countFade, isFadeIn);
				break;
			case FADE_TYPE_5:
				drawEffectFade5(gGame, fadeUnitW, fadeStepW, fadeUnitH,
						fadeStepH, fadeColor, countFade, isFadeIn);
				break;
			case FADE_TYPE_4:
				drawEffectFade4(gGame, fadeUnitW, fadeStepW, fadeColor,
						countFade, isFadeIn);
				break;
			case FADE_TYPE_3:
				drawEffectFade3(gGame, fadeUnitH, fadeStepH, fadeColor,
						countFade, isFadeIn);
				break;
			case FADE_TYPE_6:
				drawEffectFade6(gGame, fadeColor, countFade, isFadeIn);
				break;
			}
		}
	}
	/**
	 * Pause screen: a full-screen fill with sprpause centred over it.
	 */
	private void drawPause() {
		Render.drawFill(gGame, 0, 0, 480, 320, 0xffffb400);
		sprpause.paint(gGame);
	}

	/**
	 * Draws only the buttons of state -1.
	 */
	private void drawCopyright() {
		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
		}
	}

	/**
	 * Logo sequence in three phases driven by blacktime, which advances one step per frame until
	 * 60.
	 */
	private void drawLogo() {
		if (blacktime<30) {
			blacktime++;
		}else if (blacktime<60) {
			blacktime++;

			Render.drawImage(gGame, imglogo, 240, 160, 3);
			// blacktime is already incremented here, so it runs 31..60: alpha 255 - (b - 30) * 17
			// falls from 238 at 31 to 0 at 45, then the other branch gives (b - 30) * 17 - 255,
			// rising back to 255 at 60. The logo thus fades in from black and out again over 15
			// frames each.
			if (255 - (blacktime-30) * 17>0) {
				Render.drawArgbFill(gGame, 255 - (blacktime-30) * 17, 0, 0, 0);
			}else {
				Render.drawArgbFill(gGame, (blacktime-30) * 17-255, 0, 0, 0);
			}
		}else {

			// Wraps the background: the first clip draws the part from imgX to the right edge, the
			// second draws the first imgX columns after it, so the image scrolls seamlessly; imgX
			// restarts at 1 once it reaches the width.
			imgX++;
			if (imgX >= imgbackground.getWidth()) {
				imgX = 1;
			}

			Render.drawImageClip(gGame, imgbackground, 0, 160, imgX, 0,
					imgbackground.getWidth() - imgX, imgbackground.getHeight(),
					6);
			Render.drawImageClip(gGame, imgbackground,
					imgbackground.getWidth() - imgX, 160, 0, 0, imgX,
					imgbackground.getHeight(), 6);

			Render.drawImage(gGame, imgcover, 240, 160, 3);

			// Blinks the continue prompt by skipping it on every fifth value of game.count.
			if ((game.count % 5) != 0) {
				Render.drawImage(gGame, imgcontinue, 240, 320, 33);
			}
		}

	}

	private void drawCg() {
		Render.drawFill(gGame, 0, 0, 480, 320, 0xffffffff);

		Render.drawStringEffectStroke(gGame, "动画中，按键跳过", 240, 154, 0xfff1f33a,
				0xff833828, 17);
		// Countdown digit 3 - game.count / 10: 3 for counts 0..9, 2 for 10..19, 1 for 20..29;
		// logicCg leaves the state when count reaches 30.
		Render.drawStringEffectStroke(gGame, String.valueOf(3 - (game.count / 10)), 240,
				308, 0xfff1f33a, 0xff833828, 17);
	}

	/**
	 * Cover screen: scrolling background, title, sprpolo with its speech image, a rotating
	 * message, then the buttons.
	 */
	private void drawCover() {
		imgX++;
		if (imgX >= imgbackground.getWidth()) {
			imgX = 1;
		}

		Render.drawImageClip(gGame, imgbackground, 0, 160, imgX, 0,
				imgbackground.getWidth() - imgX, imgbackground.getHeight(),
				6);
		Render.drawImageClip(gGame, imgbackground,
				imgbackground.getWidth() - imgX, 160, 0, 0, imgX,
				imgbackground.getHeight(), 6);

		Render.drawImage(gGame, imgtitle, 10, 3, 0);//绘制左上角游戏logo
		sprpolo.paint(gGame, 80, 235);
		Render.drawImage(gGame, imgpolo_says, 120,
				320 - imgpolo_says.getHeight(), 0);
		Render.drawImage(gGame, imgmessage[messageindex], 170, 265, 0);

		// Ordinary buttons are drawn first and buttons 0 and 1 after imgquit_back, so the
		// confirmation buttons sit on top of the confirmation panel.
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).Id != 1
					&& ((ImageButton) vecImgButton.elementAt(i)).Id != 0) {
				((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
			}
		}

		if (isBack) {
			Render.drawImage(gGame, imgquit_back, 240, 160, 3);
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).Id == 1
					|| ((ImageButton) vecImgButton.elementAt(i)).Id == 0) {
				((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
			}
		}
		// Counts down the locked-mode notice one frame at a time while drawing it.
		if (intweijihuo > 0) {
			intweijihuo--;
			Render.drawImage(gGame, imgweijihuo, 240, 160, 3);
		}

	}

	/**
	 * tu.paint goes first and the frame background is drawn over it; everything after that layers
	 * HUD, results, curtain and overlays in draw order.
	 */
	private void drawStandard() {
		tu.paint(gGame);
		Render.drawImage(gGame, imgbackground, 0, 160, 6);
		if (moshi==0) {
			Render.drawImage(gGame, imgtitle1, 10, 5, 0);
			Render.drawImage(gGame, imgtitle2, imgtitle1.getWidth()+30, 5, 0);
		}else {
			Render.drawImage(gGame, imgtitle1, 10, 5, 0);
		}
		
		// Remaining time bar 367 pixels wide at full time, coloured by the fraction already used.
		// Example: timemax 600 and time 150 give 450 used, more than 400, so the first colour
		// pair, with width 150 * 367 / 600 = 91.
		if ((tu.timemax-tu.time)>(tu.timemax*2/3)) {
			Render.drawFill(gGame, 55, 264, tu.time*367/tu.timemax, 9,0xfffc5554);
			Render.drawFill(gGame, 55, 264+9, tu.time*367/tu.timemax, 3,0xff621717);
		}else if ((tu.timemax-tu.time)>(tu.timemax*1/3)) {
			Render.drawFill(gGame, 55, 264, tu.time*367/tu.timemax, 9,0xfffcf754);
			Render.drawFill(gGame, 55, 264+9, tu.time*367/tu.timemax, 3,0xff625f17);
		}else {
			Render.drawFill(gGame, 55, 264, tu.time*367/tu.timemax, 9,0xff54fc55);
			Render.drawFill(gGame, 55, 264+9, tu.time*367/tu.timemax, 3,0xff176217);
		}
		
		// One duck per slot, loadingindex + 2 slots in mode 0 and 5 in mode 1; slot i uses imgduck
		// while tu.R is greater than i, otherwise imgduck2.
		if (moshi==0) {
			for (int i = 0; i < loadingindex+2; i++) {
				if (tu.R>i) {
					Render.drawImage(gGame, imgduck, imgduck.getWidth()*i+10, 288, 0);
				}else {
					Render.drawImage(gGame, imgduck2, imgduck.getWidth()*i+10, 288, 0);
				}
			}
		}else {
			for (int i = 0; i < 5; i++) {
				if (tu.R>i) {
					Render.drawImage(gGame, imgduck, imgduck.getWidth()*i+10, 288, 0);
				}else {
					Render.drawImage(gGame, imgduck2, imgduck.getWidth()*i+10, 288, 0);
				}
			}	
		}
		// Digit strips are cut into ten equal cells; mode 0 shows tu.right + 1 and a second number
		// beside imgtufuhao, mode 1 only tu.right + 1.
		if (moshi==0) {
			Render.drawImageNumber(gGame, imgtunumber, tu.right+1, 425, 13, imgtunumber.getWidth()/10, imgtunumber.getHeight(), 0,false,10);
			Render.drawImageNumber(gGame, imgtunumber, 5, 441, 13, imgtunumber.getWidth()/10, imgtunumber.getHeight(), 0,false,6);
			Render.drawImage(gGame, imgtufuhao, 433, 13, 3);	
		}else {
			Render.drawImageNumber(gGame, imgtunumber, tu.right+1, 433, 13, imgtunumber.getWidth()/10, imgtunumber.getHeight(), 0,false,3);
		}
		
		// Remaining time shown as tu.time / 10.
		Render.drawImageNumber(gGame, imgmiaonumber, tu.time/10, 440, 268, imgmiaonumber.getWidth()/10, imgmiaonumber.getHeight(), 0,false,3);
		
		
		sprfdj.paint(gGame);
		sprxnz.paint(gGame);
		sprzd.paint(gGame);
		sprsc.paint(gGame);
		Render.drawImageNumber(gGame, imgdaojunumber, intfdj, 355, 305, imgdaojunumber.getWidth()/10, imgdaojunumber.getHeight(), 0,false,0);
		Render.drawImageNumber(gGame, imgdaojunumber, intxnz, 385, 305, imgdaojunumber.getWidth()/10, imgdaojunumber.getHeight(), 0,false,0);
		Render.drawImageNumber(gGame, imgdaojunumber, intzd, 415, 305, imgdaojunumber.getWidth()/10, imgdaojunumber.getHeight(), 0,false,0);
		spreyes.paint(gGame);
		sprgift.paint(gGame);
		sprjiangli.paint(gGame);
		
		// While sprjiangli is in action 4 the number shown is rerolled every frame; after getgift
		// switches the action it shows the amount jianglinumber that getgift awarded.
		if (sprjiangli.getVisible()) {
			if (sprjiangli.getAction()!=4) {	
				Render.drawImageNumber(gGame, imgjianglinumber, jianglinumber, 241, 160, imgjianglinumber.getWidth()/10, imgjianglinumber.getHeight(), 0,false,0);
			}else {
				Render.drawImageNumber(gGame, imgjianglinumber, Util.getRandomInt(3)+1, 241, 160, imgjianglinumber.getWidth()/10, imgjianglinumber.getHeight(), 0,false,0);
			}
			
		}
		sprzhadan.paint(gGame);
		sprwin.paint(gGame);
		sprpass.paint(gGame);
		sprfail.paint(gGame);
		sprpeng.paint(gGame);
		sprwin2.paint(gGame);
		// Star thresholds compare tu.timecount with fractions of tu.timemax * 5, divided first:
		// timemax 600 gives 750, 1500 and 2250, and timemax 602 still gives 150 * 5 = 750. Each
		// test matches a sprwin pause point that logicStandard holds when timecount is too low to
		// go on, or the final action 7.
		if ((tu.isOver&&tu.isWin&&sprwin.getAction()==1&&tu.timecount<=(tu.timemax/4*5))||
				(tu.isOver&&tu.isWin&&sprwin.getAction()==3&&tu.timecount<=(tu.timemax/2*5))||
				(tu.isOver&&tu.isWin&&sprwin.getAction()==5&&tu.timecount<=(tu.timemax/4*3*5))||
				(tu.isOver&&tu.isWin&&sprwin.getAction()==7)) {
			
			
			// sprwin2 is set only once; its action 0, 1 or 2 follows the sprwin stage where the
			// sequence stopped.
			if (!sprwin2.getVisible()) {
				if (tu.isOver&&tu.isWin&&sprwin.getAction()==3&&tu.timecount<=(tu.timemax/2*5)) {
					sprwin2.setVisible(true);
					sprwin2.setPosition(240, 160);
					sprwin2.setAction(0);
				}else if (tu.isOver&&tu.isWin&&sprwin.getAction()==5&&tu.timecount<=(tu.timemax/4*3*5)) {
					sprwin2.setVisible(true);
					sprwin2.setPosition(240, 160);
					sprwin2.setAction(1);
				}else if (tu.isOver&&tu.isWin&&sprwin.getAction()==7) {
					sprwin2.setVisible(true);
					sprwin2.setPosition(240, 160);
					sprwin2.setAction(2);
				}
			}
			Render.drawImageNumber(gGame, imgguoguannumber, tu.timecount, 235, 163, imgguoguannumber.getWidth()/10, imgguoguannumber.getHeight(), 0,false,3);
		}
		
		// Mode 1 result: tu.right + 1 and the gold won in this level.
		if (tu.isOver&&moshi==1&&sprpass.getAction()==1) {
			Render.drawImageNumber(gGame, imgguoguannumber, tu.right+1, 270, 133, imgguoguannumber.getWidth()/10, imgguoguannumber.getHeight(), 0,false,3);
			Render.drawImageNumber(gGame, imgguoguannumber, getgold, 270, 178, imgguoguannumber.getWidth()/10, imgguoguannumber.getHeight(), 0,false,3);
		}
		
		sprmubu.paint(gGame);
		sprready.paint(gGame);
		// White flash after sprzhadan; with whitetime counting down from 15 the alpha goes 255,
		// 238 and so on.
		if (whitetime > 0) {
			Render.drawArgbFill(gGame, whitetime * 17, 255,255,255);
		}
		sprtishi.paint(gGame);
		// whitetime is raised here as a blink counter because logicStandard does nothing while
		// isteach is set; pointerStandard resets it to 0 when dismissing, otherwise logicStandard
		// would later count it down and reveal every tu.sprRight.
		if (isteach) {
			Render.drawFill(gGame, 0, 0, 480, 320, 0xff000000);
			whitetime++;
			if ((whitetime % 5) != 0) {
				Render.drawImage(gGame, imgcontinue, 240, 0, 17);
			}
			Render.drawImage(gGame, imgteach, 0, 320, 36);
		}
	}
	/**
	 * Shop screen; it reads tu.timeup, which exists because the shop is opened from state 3 and
	 * the level is kept while in the shop.
	 */
	private void drawShop() {
		Render.drawImage(gGame, imgshopbackground, 0, 160, 6);
		
		Render.drawImage(gGame, imgshoptitle, 10, 0, 0);

		// Highlight rows are 41 pixels apart from y 75, the same grid pointerShop hit-tests.
		Render.drawImage(gGame, imgindex[game.index], 25, 75 + game.index * 41, 0);
		if (game.index==0) {
			Render.drawImage(gGame, imgtext[game.index], 245, 225, 0);
		}else {
			Render.drawImage(gGame, imgtext[game.index], 250, 230, 0);
		}
	
		
		Render.drawImageNumber(gGame, imggoldnumber, gold, 112, 48, imggoldnumber.getWidth()/10, imggoldnumber.getHeight(), 0,false,3);
		Render.drawImage(gGame, imgg, 210, 107, 40);
		
		// Price of the next time step, drawn right-aligned against the imgg mark at x 210.
		Render.drawImageNumber(gGame, imgtimenumber, timenumber[timebuy],  210-imgg.getWidth(), 107, imgtimenumber.getWidth()/10, imgtimenumber.getHeight(), 0,false,40);
		Render.drawImageNumber(gGame, imgnumber, intzd, 420, 95, imgnumber.getWidth()/10, imgnumber.getHeight(), 0,false,3);
		Render.drawImageNumber(gGame, imgnumber, intxnz, 420, 135, imgnumber.getWidth()/10, imgnumber.getHeight(), 0,false,3);
		Render.drawImageNumber(gGame, imgnumber, intfdj, 420, 175, imgnumber.getWidth()/10, imgnumber.getHeight(), 0,false,3);
		
	
		// For item 0 also shows the current step and the time values for this step and the next,
		// read from tu.timeup[timebuy] and tu.timeup[timebuy + 1].
		if (game.index==0) {
			Render.drawImageNumber(gGame, imgtimenumber, timebuy, 313, 250, imgtimenumber.getWidth()/10, imgtimenumber.getHeight(), 0,false,3);
			Render.drawImageNumber(gGame, imgtimenumber, tu.timeup[timebuy]/10, 407, 250, imgtimenumber.getWidth()/10, imgtimenumber.getHeight(), 0,false,3);
			Render.drawImageNumber(gGame, imgtimenumber, tu.timeup[timebuy+1]/10, 360, 270, imgtimenumber.getWidth()/10, imgtimenumber.getHeight(), 0,false,3);
		}

		sprbuy.paint(gGame);
		sprchenggong.paint(gGame);
		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
		}
	}
	private void drawMenu() {
		paintTable(0, 0, 480, 320);
		Render.drawStringEffectStroke(gGame, "游戏菜单", 240, 5, 0xfff1f33a, 0xff833828, 17);
		int h = game.strMenu.length * 17;
		int x = 240;
		// Centres the list: 320 - h is computed before the shift, so four items give h = 68 and y
		// = (252 >> 1) + 5 = 131, with each item 17 pixels below the last.
		int y = (320 - h >> 1) + 5;
		int c1, c2;
		for (int i = 0; i < game.strMenu.length; i++) {
			if (game.index == i) {
				c1 = 0xffffffff;
				c2 = 0xff000000;
			} else {
				c1 = 0xfff1f33a;
				c2 = 0xff833828;
			}
			Render.drawStringEffectStroke(gGame, game.strMenu[i], x, y + i * 17,
					c1, c2, 17);
		}
	}

	private void drawScore() {
	}

	/**
	 * Options screen with scrolling background, back button and two volume bars.
	 */
	private void drawOptions() {
		
		imgX++;
		if (imgX >= imgbackground.getWidth()) {
			imgX = 1;
		}

		Render.drawImageClip(gGame, imgbackground, 0, 160, imgX, 0,
				imgbackground.getWidth() - imgX, imgbackground.getHeight(),
				6);
		Render.drawImageClip(gGame, imgbackground,
				imgbackground.getWidth() - imgX, 160, 0, 0, imgX,
				imgbackground.getHeight(), 6);
		
		Render.drawImage(gGame, imgtitle, 10, 0, 0);
		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
		}
		

		Render.drawImage(gGame, imgbackboard, 40, 60, 0);
		
		
		// The filled part of each bar is clipped to volume times bar width, e.g. 0.5 on a
		// 200-pixel bar draws 100 pixels, and imgblackbar is drawn over both afterwards.
		if ((int) (game.mo.soundvolume*10 * imgsoundbar.getWidth()/7) >0) {
			Render.drawImageClip(gGame, imgsoundbar, 170, 110, 0, 0, (int) (game.mo.soundvolume * imgsoundbar.getWidth()), imgsoundbar.getHeight(), 0);
		}
		if ((int) (game.mo.musicvolume*10 * imgsoundbar.getWidth()/7) >0) {
			
			Render.drawImageClip(gGame, imgmusicbar, 170, 180, 0, 0, (int) (game.mo.musicvolume * imgmusicbar.getWidth()), imgmusicbar.getHeight(), 0);	
		}
		Render.drawImage(gGame, imgblackbar, 170, 110, 0);
		Render.drawImage(gGame, imgblackbar, 170, 180, 0);
		
		imgmusicbar = Util.loadImage("image/options/musicbar");
		imgsoundbar = Util.loadImage("image/options/soundbar");
		
	}

	/**
	 * Help pages are picked by game.index, which pointerHelp keeps within 0..game.menuItemNumber.
	 */
	private void drawHelp() {
		imgX++;
		if (imgX >= imghelpbackground.getWidth()) {
			imgX = 1;
		}

		Render.drawImageClip(gGame, imghelpbackground, 0, 160, imgX, 0,
				imghelpbackground.getWidth() - imgX, imghelpbackground.getHeight(),
				6);
		Render.drawImageClip(gGame, imghelpbackground,
				imghelpbackground.getWidth() - imgX, 160, 0, 0, imgX,
				imghelpbackground.getHeight(), 6);
		
		Render.drawImage(gGame, imghelptitle, 10, 0, 0);
		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
		}
		
		Render.drawImage(gGame, imgmessage[game.index], 240, 30, 17);
		if (game.index!=0) {
			sprHelpLeft.paint(gGame, 0, 160);
		}
		// The left arrow is hidden on the first page and the right arrow on the page equal to
		// game.menuItemNumber, the same limits pointerHelp applies.
		if (game.index!=game.menuItemNumber) {
			sprHelpRight.paint(gGame, 480, 160);
		}
	}
	private void drawAbout() {
		
		Render.drawFill(gGame, 50, 80, 380, 160, 0x88000000);
		Render.drawRect(gGame, 52, 82, 376, 156, 0xffffffff);
		paintText(1);
		paintSoftKeyText();
	}

	/**
	 * Row picker: imgback scrolls two pixels per frame, restarting at 2, in four bands at y 250,
	 * 270, 290 and 300 whose clip pairs move in alternating directions.
	 */
	private void drawLoading() {
		
		Render.drawImage(gGame, imgbackground, 0, 160, 6);
		imgX+=2;
		if (imgX >= imgback.getWidth()) {
			imgX = 2;
		}
		Render.drawImageClip(gGame, imgback, 0, 250, imgX, 0,
				imgback.getWidth() - imgX, imgback.getHeight(),
				6);
		Render.drawImageClip(gGame, imgback,
				imgbackground.getWidth() - imgX, 250, 0, 0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback, 0, 270, imgback.getWidth() - imgX,
				0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback,
				imgX, 270, 0, 0, imgback.getWidth()-imgX,
				imgback.getHeight(), 6);
		
		Render.drawImageClip(gGame, imgback, 0, 290, imgX,
				0, imgback.getWidth() - imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback,
				imgbackground.getWidth() - imgX, 290, 0, 0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback, 0, 300, imgback.getWidth()-imgX,
				0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback,
				imgX, 300, 0, 0, imgbackground.getWidth() - imgX,
				imgback.getHeight(), 6);
		
		

		Render.drawImage(gGame, imgtitle, 10, 0, 0);
		
		// Four page dots; the one at game.index is drawn with imgbig.
		for (int i = 0; i < 4; i++) {
			if (i==game.index) {
				Render.drawImage(gGame, imgbig, 210+i*20, 15, 3);
			}else {
				Render.drawImage(gGame, imgsmall, 210+i*20, 15, 3);
			}
		}
		
		sprbackboard.paint(gGame, 240, 160);
		// The row image or lock is drawn only while sprbackboard rests in action 0, 2 or 3, not
		// during the sliding actions that move changes start.
		if (sprbackboard.getAction()==0||sprbackboard.getAction()==2||sprbackboard.getAction()==3) {
			if (loading2jindu[loadingindex]>=0) {
				Render.drawImage(gGame, imgmessage[game.index], 240,100 , 17);
			}else {
				Render.drawImage(gGame, imgsuo, 240,100 , 17);
			}
			sprtips.paint(gGame, 240, 280);
		}	
		
		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
		}
	}
	/**
	 * Level grid: ten cells in two rows of five, 90 pixels apart.
	 */
	private void drawLoading2() {
		Render.drawImage(gGame, imgbackground, 0, 160, 6);
		imgX+=2;
		if (imgX >= imgback.getWidth()) {
			imgX = 2;
		}
		Render.drawImageClip(gGame, imgback, 0, 250, imgX, 0,
				imgback.getWidth() - imgX, imgback.getHeight(),
				6);
		Render.drawImageClip(gGame, imgback,
				imgbackground.getWidth() - imgX, 250, 0, 0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback, 0, 270, imgback.getWidth() - imgX,
				0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback,
				imgX, 270, 0, 0, imgback.getWidth()-imgX,
				imgback.getHeight(), 6);
		
		Render.drawImageClip(gGame, imgback, 0, 290, imgX,
				0, imgback.getWidth() - imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback,
				imgbackground.getWidth() - imgX, 290, 0, 0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback, 0, 300, imgback.getWidth()-imgX,
				0, imgX,
				imgback.getHeight(), 6);
		Render.drawImageClip(gGame, imgback,
				imgX, 300, 0, 0, imgbackground.getWidth() - imgX,
				imgback.getHeight(), 6);
		Render.drawImage(gGame, imgtitle, 10, 0, 0);
		// A cell is unlocked when loading2jindu for the row is at least its index. Example: i = 7
		// sits in column 2 of the lower row at x 25 + 180 = 205, y 180, and uses imgmessage[8]
		// when unlocked; star digits come from a strip cut into four cells for 0..3.
		for (int i = 0; i < 10; i++) {
			if (i<5) {
				if (loading2jindu[loadingindex]>=i) {
					Render.drawImage(gGame, imgcrown_gold, 25+i*90, 50, 0);
					Render.drawImage(gGame, imgmultiply, 50+i*90, 55, 0);
					Render.drawImageNumber(gGame, imgstar_num, loading2xing[loadingindex][i], 70+i*90, 55, imgstar_num.getWidth()/4, imgstar_num.getHeight(), 0, false,0);
					Render.drawImage(gGame, imgmessage[i+1], 50+i*90, 120, 3);
				}else {
					Render.drawImage(gGame, imgcrown_silver, 25+i*90, 50, 0);
					Render.drawImage(gGame, imgmultiply2, 50+i*90, 55, 0);
					Render.drawImageNumber(gGame, imgstar_num1, loading2xing[loadingindex][i], 70+i*90, 55, imgstar_num1.getWidth()/4, imgstar_num1.getHeight(), 0, false,0);
					Render.drawImage(gGame, imgmessage[0], 50+i*90, 120, 3);
				}
			}else {
				if (loading2jindu[loadingindex]>=i) {
					Render.drawImage(gGame, imgcrown_gold, 25+(i-5)*90, 180, 0);
					Render.drawImage(gGame, imgmultiply, 50+(i-5)*90, 185, 0);
					Render.drawImageNumber(gGame, imgstar_num, loading2xing[loadingindex][i], 70+(i-5)*90, 185, imgstar_num.getWidth()/4, imgstar_num.getHeight(), 0, false,0);
					Render.drawImage(gGame, imgmessage[i+1], 50+(i-5)*90, 250, 3);
				}else {
					Render.drawImage(gGame, imgcrown_silver, 25+(i-5)*90, 180, 0);
					Render.drawImage(gGame, imgmultiply2, 50+(i-5)*90, 185, 0);
					Render.drawImageNumber(gGame, imgstar_num1, loading2xing[loadingindex][i], 70+(i-5)*90, 185, imgstar_num1.getWidth()/4, imgstar_num1.getHeight(), 0, false,0);	
					Render.drawImage(gGame, imgmessage[0], 50+(i-5)*90, 250, 3);
				}
			}
		}

		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).paint(gGame);
		}
	}
	/**
	 * Pay dialog: a dark overlay at alpha 170, then paySpx, whose opening actions advance on their
	 * last frame and whose result action follows MsgPay.result.
	 */
	private void drawPayinfo() {
		Render.drawArgbFill(gGame, 170, 0, 0, 0);
		if (paySpx == null || imgPayBitmap.isRecycled()) {
			return;
		}
		paySpx.paint(gGame, 240, 160);
		// Intro actions 0, 2 and 10 switch to 1, 3 and 11 once their last frame is reached.
		switch (paySpx.getAction()) {
		case 0:
			if (paySpx.getSequence() >= paySpx.getSequenceFrameNumber() - 1) {
				paySpx.setAction(1);
			}
			break;
		case 2:
			if (paySpx.getSequence() >= paySpx.getSequenceFrameNumber() - 1) {
				paySpx.setAction(3);
			}
			break;
		case 10:
			if (paySpx.getSequence() >= paySpx.getSequenceFrameNumber() - 1) {
				paySpx.setAction(11);
			}
			break;
		}
		// Results 2 and 1 each select an action that depends on payType and, for payType 0, on
		// whether SIMType equals 10086; it is set again on every frame while the result stays.
		if (MsgPay.result == 2) {
			if (game.payType == 0) {
				if (_Project.instance.SIMType==10086) {
					paySpx.setAction(5);
				}else {
					paySpx.setAction(13);
				}
			} else {
				paySpx.setAction(8);
			}
		} else if (MsgPay.result == 1) {
			if (game.payType == 0) {
				if (_Project.instance.SIMType==10086) {
					paySpx.setAction(6);
				}else {
					paySpx.setAction(14);
				}
			} else {
				paySpx.setAction(9);
			}
		}
	}
	/**
	 * Handles MENU and BACK, which pointerPayinfo makes from taps, according to MsgPay.result.
	 * Result 4, set when a request starts, matches no case, so further presses do nothing until a
	 * result arrives.
	 */
	private void keyPayinfo() {
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_MENU:
			switch (MsgPay.result) {
			case 0:
				// Starts a request for billing point payType + 1 and marks it as pending with
				// result 4 before choosing the waiting action.
				ret = WebNetInterface.PreSMSBillingPoint(game.payType+1);
				MsgPay.result = 4;
				if (game.payType == 0) {
					if (_Project.instance.SIMType==10086) {
						paySpx.setAction(4);
					}else {
						paySpx.setAction(12);
					}
				} else {
					paySpx.setAction(7);
				}
				// With SIMType 10086 the request goes through WebNetInterface and a failed
				// pre-check sets result 2 at once; otherwise game.payMessageSend is called once,
				// or twice when payType is 0.
				if (_Project.instance.SIMType==10086) {
					if (ret.m_bSuccess) {
						WebNetInterface.SMSBillingPoint(game.payType+1, ""+payinfo++);
					}else {
						MsgPay.result = 2;
						if (game.payType == 0) {
							if (_Project.instance.SIMType==10086) {
								paySpx.setAction(5);
							}else {
								paySpx.setAction(13);
							}
						} else {
							paySpx.setAction(8);
						}
					}
				}else {
					game.payMessageSend();
					if (game.payType == 0) {
						game.payMessageSend();
					}
					
				}
				break;
			// Results 1 and 2 or 3 call game.payNext or game.payLast, then both reset the result
			// to 0, hide the dialog and free its bitmap.
			case 1:
				game.payNext();
				MsgPay.result = 0;
				showPayInfo = false;
				paySpx = null;
				if (!imgPayBitmap.isRecycled()) {
					imgPayBitmap.recycle();
				}
				break;
			case 2:
			case 3:
				game.payLast();
				MsgPay.result = 0;
				showPayInfo = false;
				paySpx = null;
				if (!imgPayBitmap.isRecycled()) {
					imgPayBitmap.recycle();
				}
				break;
				
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			switch (MsgPay.result) {
			// BACK with no request yet just closes the dialog without touching MsgPay.result.
			case 0:
				showPayInfo = false;
				paySpx = null;
				if (!imgPayBitmap.isRecycled()) {
					imgPayBitmap.recycle();
				}
				break;
			case 1:
				game.payNext();
				MsgPay.result = 0;
				showPayInfo = false;
				paySpx = null;
				if (!imgPayBitmap.isRecycled()) {
					imgPayBitmap.recycle();
				}
				break;
			case 2:
			case 3:
				game.payLast();
				MsgPay.result = 0;
				showPayInfo = false;
				paySpx = null;
				if (!imgPayBitmap.isRecycled()) {
					imgPayBitmap.recycle();
				}
				break;
			}
			break;
		}
	}

	/**
	 * Stores the fade parameters and restarts the frame count. Example: type 1 uses 16-pixel rows
	 * growing 2 pixels per frame, so after the last count of 8 the rows are 16 high and cover the
	 * screen; value 3 uses a 24 by 32 grid growing 3 and 4 per frame, which also fills in 8.
	 */
	private void fadeOpen(int type, boolean isIn) {
		fadeType = (byte) type;
		isFadeIn = isIn;
		isFadeOn = true;
		countFade = 0;
		switch (type) {
		case FADE_TYPE_1:
			fadeFrameNumber = 7;
			fadeUnitH = 16;
			fadeStepH = 2;
			fadeColor = 0xff000000;
			break;
		case FADE_TYPE_2:
			fadeFrameNumber = 7;
			fadeUnitW = 16;
			fadeStepW = 2;
			fadeColor = 0xff000000;
			break;
		case FADE_TYPE_5:
			fadeFrameNumber = 7;
			fadeUnitW = 24;
			fadeStepW = 3;
			fadeUnitH = 32;
			fadeStepH = 4;
			fadeColor = 0xff000000;
			break;
		case FADE_TYPE_4:
			fadeFrameNumber = 7;
			fadeUnitW = 30;
			fadeStepW = 6;
			fadeColor = 0xff000000;
			break;
		case FADE_TYPE_3:
			fadeFrameNumber = 7;
			fadeUnitH = 32;
			fadeStepH = 8;
			fadeColor = 0xff000000;
			break;
		case FADE_TYPE_6:
			fadeFrameNumber = 15;
			fadeColor = 0xff000000;
			break;
		}
	}

	/**
	 * Turns the fade off and zeroes all its parameters.
	 */
	private void fadeClose() {
		isFadeOn = false;
		countFade = 0;
		fadeFrameNumber = 0;
		fadeUnitW = 0;
		fadeUnitH = 0;
		fadeStepW = 0;
		fadeStepH = 0;
		fadeColor = 0;
	}

	/**
	 * 320 / 16 = 20 horizontal strips; closing grows each to count * step, opening shrinks it to
	 * unit - count * step, reaching 0 at count 8 with the type-1 values.
	 */
	private void drawEffectFade1(Canvas g, int unitSize, int stepSize,
			int color, int count, boolean isIn) {
		int row = 320 / unitSize;
		int h;
		if (isIn) {
			h = unitSize - count * stepSize;
		} else {
			h = count * stepSize;
		}
		for (int i = 0; i < row; i++) {
			Render.drawFill(g, 0, i * unitSize, 480, h, color);
		}
	}

	/**
	 * Same as drawEffectFade1 but with vertical strips, 480 / 16 = 30 of them.
	 */
	private void drawEffectFade2(Canvas g, int unitSize, int stepSize,
			int color, int count, boolean isIn) {
		int col = 480 / unitSize;
		int w;
		if (isIn) {
			w = unitSize - count * stepSize;
		} else {
			w = count * stepSize;
		}
		for (int i = 0; i < col; i++) {
			Render.drawFill(g, i * unitSize, 0, w, 320, color);
		}
	}

	/**
	 * Staggered strips: strip i lags i frames behind, height (count - i) * step. Example unit 32,
	 * step 8, count 3: strips 0, 1 and 2 are 24, 16 and 8 high. Closing starts at the bottom strip
	 * and works up; opening centres each strip in its cell from the top.
	 */
	private void drawEffectFade3(Canvas g, int unitSize, int stepSize,
			int color, int count, boolean isIn) {
		int row = 320 / unitSize;
		int h;
		int y;
		if (isIn) {
			y = unitSize / 2;
			for (int i = 0; i < row; i++) {
				h = unitSize - (count - i) * stepSize;
				Render.drawFill(g, 0, i * unitSize + y - (h / 2), 480, h, color);
			}
		} else {
			y = 320 - unitSize / 2;
			for (int i = 0; i < row; i++) {
				h = (count - i) * stepSize;
				Render.drawFill(g, 0, y - i * unitSize - (h / 2), 480, h, color);
			}
		}
	}

	/**
	 * Column version of drawEffectFade3: closing starts at the right edge, opening is centred from
	 * the left.
	 */
	private void drawEffectFade4(Canvas g, int unitSize, int stepSize,
			int color, int count, boolean isIn) {
		int col = 480 / unitSize;
		int w;
		int x;
		if (isIn) {
			x = unitSize / 2;
			for (int i = 0; i < col; i++) {
				w = unitSize - (count - i) * stepSize;
				Render.drawFill(g, i * unitSize + x - (w / 2), 0, w, 320, color);
			}
		} else {
			x = 480 - unitSize / 2;
			for (int i = 0; i < col; i++) {
				w = (count - i) * stepSize;
				Render
						.drawFill(g, x - i * unitSize - (w / 2), 0, w, 320,
								color);
			}
		}
	}

	/**
	 * Grid of col + 1 vertical and row + 1 horizontal bars centred on the cell lines, shifted by
	 * one pixel; with 24 by 32 cells that is 21 and 11 bars.
	 */
	private void drawEffectFade5(Canvas g, int unitW, int stepW, int unitH,
			int stepH, int color, int count, boolean isIn) {
		int col = 480 / unitW;
		int row = 320 / unitH;
		int w, h;
		int x = -1, y = -1;
		if (isIn) {
			w = unitW - count * stepW;
			h = unitH - count * stepH;
		} else {
			w = count * stepW;
			h = count * stepH;
		}
		for (int i = 0; i < col + 1; i++) {
			Render.drawFill(g, i * unitW + x - w / 2, 0, w, 320, color);
		}
		for (int i = 0; i < row + 1; i++) {
			Render.drawFill(g, 0, i * unitH + y - h / 2, 480, h, color);
		}
	}

	private void drawEffectFade6(Canvas g, int color, int count, boolean isIn) {
		int step;
		if (isIn) {
			step = (fadeFrameNumber - count) * (65535 / fadeFrameNumber);
		} else {
			step = count * (65535 / fadeFrameNumber);
		}
		if (step < 0) {
			step = 0;
		}
	}

	/**
	 * Per-frame paint entry. The pause screen replaces everything; otherwise the state's screen is
	 * drawn, then the pay dialog if shown, and the fade last so it covers the dialog too.
	 */
	public final void paintUpdate(Canvas g) {
		gGame = g;		
		clearScreen();
		
		if (isPause) {
			drawPause();
		} else {
			switch (Game.state) {
			case -1:
				drawCopyright();
				break;
			case 0:
				drawLogo();
				break;
			case 1:
				drawCg();
				break;
			case 2:
				drawCover();
				break;
			case 16:
				drawLoading();
				break;
			case 12:
				drawLoading2();
				break;
			case 3:
				drawStandard();
				break;
			case 8://即游戏菜单
				drawMenu();
				break;
			case 4:
				drawShop();
				break;
			case 9:
				drawOptions();				
				break;
			case 10:
				drawHelp();
				break;
			case 11:
				drawAbout();
				break;
			case 15:
				drawScore();
				break;
			case 14:
				drawPayinfo();
				break;
			}
			if (showPayInfo) {
				drawPayinfo();
			}
			paintFade();
		}
		
	}

	/**
	 * Text scrolling and paging; BACK returns to Game.stateLast immediately, without a fade, and
	 * restores the menu index.
	 */
	private void inputText() {
		switch (keyCodePressed) {
        case KeyEvent.KEYCODE_BACK:
              setStateAndUpdateRes(Game.stateLast);
              game.index = game.menuIndex;
              break;
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_DPAD_UP:
			// Scrolling moves by one area height minus one line so a line stays visible across
			// steps: an area of 120 gives steps of 108, and down is allowed while yExcursion is
			// below lines * 12 - area height.
			if (yExcursion > 0) {
				yExcursion -= (game.textDrawAreaH - 12);
			}
			break;
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (game.textPageIndex > 0) {
				game.textPageIndex--;
				yExcursion = 0;
			}
			break;
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (game.textPageIndex < game.textPageNumber - 1) {
				game.textPageIndex++;
				yExcursion = 0;
			}
			break;
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (yExcursion < game.strText[game.textPageIndex].length
					* 12 - game.textDrawAreaH) {
				yExcursion += (game.textDrawAreaH - 12);
			}
			break;
		}
	}

	/**
	 * Resumes play; the music is restarted only when it is switched on and its player exists.
	 */
	private void keyPause() {
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_MENU:
			isPause = false;
			if(game.mo.isMusicOn == true && game.mo.playerMusic != null) {
				game.mo.voiceStart((byte)(1));
			}	
			break;
		}
	}

	/**
	 * BACK leaves the game, MENU fades to the logo state.
	 */
	private void keyCopyright() {
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_BACK:
			_Project.instance.gameExit();
			break;
		case KeyEvent.KEYCODE_MENU:
			setStateAndFadeOn((byte) 0);
			break;
		}
	}
	/**
	 * Ignores input until the logo sequence has reached the cover phase.
	 */
	private void keyLogo() {
		if (blacktime>=60) {
			setStateAndFadeOn((byte) 2);
		}
	}
	private void keyCg() {
		setStateAndFadeOn((byte) 2);
	}
	
	/**
	 * BACK opens the quit confirmation the same way button 10 does, showing buttons 0 and 1 and
	 * disabling the rest, but without the click sound.
	 */
	private void keyCover() {
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_BACK:
			isBack = true;
			for (int i = 0; i < vecImgButton.size(); i++) {
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 0
						|| ((ImageButton) vecImgButton.elementAt(i)).Id == 1) {
					((ImageButton) vecImgButton.elementAt(i)).setVisible(true);
				} else {
					((ImageButton) vecImgButton.elementAt(i)).setClick(false);
				}
			}
			break;
		}
	}
	/**
	 * Runs for both presses and releases in state 3. With the menu shown (sprmubu 2 or 7) it
	 * starts the reopening action 3 or 8 by music setting; during play (action 6) it closes the
	 * curtain towards the menu.
	 */
	private void keyStandard() {
		if (sprmubu.getAction()==2||sprmubu.getAction()==7) {
			if (game.mo.isMusicOn) {
				sprmubu.setAction(3);
			}else {
				sprmubu.setAction(8);
			}
		}else if (sprmubu.getAction()==6) {
				game.mo.voiceStartSound(8);
				tiaozhuan=0;
				sprmubu.setAction(0);			
		}
		
	}

	private void keyMenu() {
		
	}

	/**
	 * BACK fades to the previous state and restores the menu index.
	 */
	private void keyScore() {
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_BACK:
			setStateAndFadeOn(Game.stateLast);
			game.index = game.menuIndex;
			break;
		}
	}

	private void keyOptions() {//设置
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_BACK:
			setStateAndFadeOn(Game.stateLast);
			break;
		}
	}
	private void keyHelp() {
		switch (keyCodePressed) {

		case KeyEvent.KEYCODE_BACK:
			setStateAndFadeOn(Game.stateLast);
			break;
		}
	}
	
	private void keyAbout() {//关于游戏
		inputText();
	}
	/**
	 * BACK from the row picker fades to the cover; from the level grid it fades to the row picker.
	 */
	private void keyLoading() {//选关
		switch (keyCodePressed) {
		case KeyEvent.KEYCODE_BACK:
			setStateAndFadeOn((byte) 2);
			break;
		}
	}
	private void keyLoading2() {
		switch (keyCodePressed) {
		
		case KeyEvent.KEYCODE_BACK:
			setStateAndFadeOn((byte) 16);
			break;
		}
	}
	private void keyShop() {//购物商店
		switch (keyCodePressed) {

		case KeyEvent.KEYCODE_BACK:
			setStateAndFadeOn(Game.stateLast);
			break;
		}
	}
	
	/**
	 * A tap anywhere becomes a centre key; inputUpdate handles pointers before keys, so keyPause
	 * resumes the game in the same tick.
	 */
	private void pointerPause() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 0, 0, 480, 320)) {
			keyCodePressed = KeyEvent.KEYCODE_DPAD_CENTER;
		}
	}

	/**
	 * Two 40-pixel-wide zones along the bottom: x 0 acts as MENU and x 200 as BACK.
	 */
	private void pointerCopyright() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 0, 320 - 25,
				480 / 12, 35)) {
			keyCodePressed = KeyEvent.KEYCODE_MENU;
		} else if (Util.isPointInclusionRect(pointerX, pointerY, 480 / 12 * 5,
				320 - 25, 480 / 12, 35)) {
			keyCodePressed = KeyEvent.KEYCODE_BACK;
		}
	}
	private void pointerLogo() {
		if (blacktime>=60) {
			setStateAndFadeOn((byte) 2);
		}
	}
	private void pointerCg() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 0, 0, 480, 320)) {
			keyCodePressed = KeyEvent.KEYCODE_DPAD_CENTER;
			
		}
	}

	/**
	 * The bottom-left 70 by 70 corner opens the web page; the two zones around sprpolo play its
	 * action 2 unless the quit confirmation is open. Cover buttons are handled by ontouchCover
	 * instead.
	 */
	private void pointerCover() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 0, 250, 70, 70)) {
			WebNetInterface.StartWeb(_Project.instance);
		} else if (Util.isPointInclusionRect(pointerX, pointerY, 0, 144, 150,110)
				&& !isBack) {
			sprpolo.setAction(2);
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 65, 254, 85,66)
				&& !isBack) {
			sprpolo.setAction(2);
		}
	}
	/**
	 * Tap handling in priority order: dismiss the instruction overlay, answer the sprtishi dialog,
	 * open the gift, then during play the HUD zones and finally tu.pointerTu; result screens are
	 * checked afterwards.
	 */
	private void pointerStandard() {
		if (isteach) {
			whitetime = 0;
			isteach = false;
		}else {
			// Left and right answers start sprtishi actions 2 and 3; logicStandard opens the shop
			// after action 2 and just hides the dialog after action 3.
			if (sprtishi.getVisible()&&sprtishi.getAction()==1) {
					if (Util.isPointInclusionRect(pointerX, pointerY, 140,150, 60,40))
					{
						sprtishi.setAction(2);
					}else if (Util.isPointInclusionRect(pointerX, pointerY,285,150, 60,40))
					{
						sprtishi.setAction(3);
					}
			}else if (sprjiangli.getAction()==4) {
				// A tap while the gift animation plays draws the gift at once; getgift changes the
				// action, so it is not drawn twice.
				getgift();
			}else if (!sprjiangli.getVisible()) {
				// Play taps count only while the level runs, the curtain is fully open (action 6),
				// no sprzhadan animation is on and the white flash is over.
				if (!tu.isOver&&sprmubu.getAction()==6&&!sprzhadan.getVisible()&&whitetime==0) {
					if (Util.isPointInclusionRect(pointerX, pointerY, 210, 0, 50,65)) {
						//打开菜单
							game.mo.voiceStartSound(8);
							tiaozhuan=0;
							sprmubu.setAction(0);
					}else if (Util.isPointInclusionRect(pointerX, pointerY, 420, 35, 60,60)
							&&(sprgift.getVisible())) {
						jianglitime=0;
						sprgift.setVisible(false);
						sprjiangli.setVisible(true);
						sprjiangli.setAction(4);
						sprjiangli.setPosition(240, 160);
						
						if (spreyes.getAction()!=1) {
							spreyes.setAction(1);
						}
					}else if (Util.isPointInclusionRect(pointerX, pointerY, 330, 275, 40,45)
							&& tu.R!=tu.budingcount) {
						// Reveals the first hidden tu.sprRight, centred on its image 32 pixels
						// below budingY, and raises tu.R; one is taken from intfdj only when
						// something was revealed. With none left, the sprtishi dialog opens
						// instead.
						if (intfdj>0) {
							game.mo.voiceStartSound(3);
							sprfdj.setAction(1);
							boolean isR=false;
							for (int i = 0; i < tu.sprRight.length; i++) {
								if (!tu.sprRight[i].getVisible()&&!isR) {
									tu.R++;
									isR=true;
									tu.sprRight[i].setVisible(true);
									tu.sprRight[i].setPosition(tu.budingX[i]+tu.imgs[i].getWidth()/2, tu.budingY[i]+32+tu.imgs[i].getHeight()/2);
								}
							}
							if (isR) {
								intfdj--;
								game.mo.saveData((byte)1, game);
							}
							if (spreyes.getAction()!=1) {
								spreyes.setAction(1);
							}
							intshan=0;
						}else if (intfdj==0&&!sprtishi.getVisible()) {
							sprtishi.setVisible(true);
							sprtishi.setPosition(240, 160);
							sprtishi.setAction(0);
						}
					}else if (Util.isPointInclusionRect(pointerX, pointerY, 370, 275, 30,45)
							&& tu.R!=tu.budingcount) {
						// Works only while sprxnz is idle at action 2; it resets tu.time to
						// tu.timemax and plays action 3, which logicStandard returns to 2.
						if (intxnz>0&&sprxnz.getAction()==2) {
							game.mo.voiceStartSound(4);
							sprxnz.setAction(3);
							intxnz--;
							game.mo.saveData((byte)1, game);
							tu.time=tu.timemax;
								if (spreyes.getAction()!=1) {
									spreyes.setAction(1);
								}
						}else if (intxnz==0&&!sprtishi.getVisible()) {
							sprtishi.setVisible(true);
							sprtishi.setPosition(240, 160);
							sprtishi.setAction(0);
						}
					}else if (Util.isPointInclusionRect(pointerX, pointerY, 400, 275, 30,45)
							&& tu.R!=tu.budingcount) {
						// Starts sprzhadan; when it ends logicStandard sets whitetime to 15, and
						// when that reaches 0 every hidden tu.sprRight is shown.
						if (intzd>0&&!sprzhadan.getVisible()&&whitetime==0) {
							intzd--;
							sprzd.setAction(5);
							game.mo.saveData((byte)1, game);
							sprzhadan.setVisible(true);
							sprzhadan.setAction(0);
							sprzhadan.setPosition(240, 160);
							intshan=0;
						}else if (intzd==0&&!sprtishi.getVisible()) {
							sprtishi.setVisible(true);
							sprtishi.setPosition(240, 160);
							sprtishi.setAction(0);
						}	
					}else if (Util.isPointInclusionRect(pointerX, pointerY, 430, 275, 45,45)) {
						setStateAndFadeOn((byte) 4);
					}else if (!tu.isOver) {
						tu.pointerTu(pointerX, pointerY);
					}			
				}else if (sprmubu.getAction()==2||sprmubu.getAction()==7) {
						if (Util.isPointInclusionRect(pointerX, pointerY, 90, 215, 50,65)) {
							game.mo.isMusicOn=!game.mo.isMusicOn;
							if(game.mo.isMusicOn){
								game.mo.voiceStart((byte)1);
								sprmubu.setAction(2);
								}
								else{
									game.mo.voicePause((byte)1);
									sprmubu.setAction(7);
									}
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 140, 215, 60,65)) {
							// Going from 3 to 3 releases and rebuilds the level, because neither
							// exception in setStateAndUpdateRes applies.
							setStateAndFadeOn((byte) 3);
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 200, 215, 65,65)) {
							if ((game.mo.isMusicOn)) {
								sprmubu.setAction(3);
							}else {
								sprmubu.setAction(8);
							}
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 265, 215, 65,65)) {
							setStateAndFadeOn((byte) 10);
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 330, 215, 60,65)) {
							setStateAndFadeOn((byte) 2);
						}
				}
				
				// Mode 0 win screen: the progress update runs on every tap while sprwin2 is shown,
				// and since it only ever raises values, repeats change nothing.
				if (moshi==0) {
					if (sprwin2.getVisible()) {
						
						
						// Within a row, a win with isPay unlocks the next level. Winning level 9
						// marks the row as 10 and unlocks the next row if it is -1; when
						// loadingindex is 3, loading2jindu[3] has just become 10, so the first
						// test fails and index 4 is never read.
						if (loading2index<9) {
							if (isPay&&loading2index>=loading2jindu[loadingindex]) {
								loading2jindu[loadingindex]=loading2index+1;
							}
						}else {
							loading2jindu[loadingindex]=10;

							if (loading2jindu[3]<9&&loading2jindu[loadingindex+1]==-1) {
								loading2jindu[loadingindex+1]++;
							}
						}
						
						
						// Stars from tu.timecount against the same thresholds drawStandard uses;
						// with timemax 600, 750..1500 gives 1, above that up to 2250 gives 2, and
						// above 2250 gives 3. Exactly 1500 gets 1 because the first range is
						// tested first.
						if (tu.timecount>=(tu.timemax/4*5)&&tu.timecount<=(tu.timemax/2*5)) {
							if (loading2xing[loadingindex][loading2index]<1) {
								loading2xing[loadingindex][loading2index]=1;
							}
						}else if (tu.timecount>=(tu.timemax/2*5)&&tu.timecount<=(tu.timemax/4*3*5)) {
							if (loading2xing[loadingindex][loading2index]<2) {
								loading2xing[loadingindex][loading2index]=2;
							}
						}else if (tu.timecount>=(tu.timemax/4*3*5)) {
							if (loading2xing[loadingindex][loading2index]<3) {
								loading2xing[loadingindex][loading2index]=3;
							}
						}	
						game.mo.saveData((byte)3, game);
						// The middle button opens the pay dialog when not isPay and leads to the
						// next level otherwise, because the later branch tests the same rectangle.
						if (!isPay&&Util.isPointInclusionRect(pointerX, pointerY, 220,240, 50,50)) {
							game.payType=0;
							imgPayBitmap = Util.loadImage("image/pay/pay");
							paySpx = new SpriteX(new SpriteData("image/pay/paymsg.sprite",imgPayBitmap));
							if (_Project.instance.SIMType==10086) {
								paySpx.setAction(0);
							}else {
								paySpx.setAction(10);
							}
							showPayInfo = true;
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 170,200, 55,50)) {
							tiaozhuan=TIAOZHUANCOVER;
							game.mo.voiceStartSound(8);
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 260,200, 55,50)) {
							tiaozhuan=TIAOZHUANSTANDARD;
							game.mo.voiceStartSound(8);
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 220,240, 50,50)) {
							if (loading2index<9) {
								loading2index++;
								tiaozhuan=TIAOZHUANSTANDARD;
							}else {
								if (loadingindex<3) {
									loading2index=0;
									loadingindex++;
									tiaozhuan=TIAOZHUANSTANDARD;
								}else {
									tiaozhuan=TIAOZHUANCOVER;
								}
								
							}
							game.mo.voiceStartSound(8);
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}
						
						
					}else if (tu.isOver&&!tu.isWin&&sprfail.getAction()==1) {
						if (Util.isPointInclusionRect(pointerX, pointerY, 170,200, 55,50)) {
							game.mo.voiceStartSound(8);
							tiaozhuan=TIAOZHUANCOVER;
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 260,200, 55,50)) {
							game.mo.voiceStartSound(8);
							tiaozhuan=TIAOZHUANSTANDARD;
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}
					}
				}else {
					// Mode 1 result, once sprpass has reached action 1: same two buttons as the
					// loss screen.
					if (tu.isOver&&sprpass.getAction()==1) {
						if (Util.isPointInclusionRect(pointerX, pointerY, 170,200, 55,50)) {
							game.mo.voiceStartSound(8);
							tiaozhuan=TIAOZHUANCOVER;
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}else if (Util.isPointInclusionRect(pointerX, pointerY, 260,200, 55,50)) {
							game.mo.voiceStartSound(8);
							tiaozhuan=TIAOZHUANSTANDARD;
							if (sprmubu.getAction()!=0) {
								sprmubu.setAction(0);
							}
						}
					}
				}
				
			
		}
	}
	}
	
	private void pointerMenu() {
		
	}

	/**
	 * A tap on a bar sets the volume to the tapped fraction: on a 200-pixel bar a tap at x 270
	 * gives (270 - 170) / 200 = 0.5.
	 */
	private void pointerOptions() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 170,110, imgsoundbar.getWidth(),imgsoundbar.getHeight())) {
			game.mo.setsoundvolume((float)(pointerX -170)/imgsoundbar.getWidth());
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 170,180, imgsoundbar.getWidth(), imgsoundbar.getHeight())) {
			game.mo.setmusicvolume((float) (pointerX -170)/imgsoundbar.getWidth());
		}	
	}

	/**
	 * Side zones step the page, undoing the step when it would leave 0..game.menuItemNumber.
	 */
	private void pointerHelp() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 0, 80, 80,160)) {
			game.index--;
			if (game.index<0) {
				game.index++;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 400, 80, 80, 160)) {
			game.index++;
			if (game.index>game.menuItemNumber) {
				game.index--;
			}
		}
	}

	private void pointerAbout() {
		
	}

	private void pointerScore() {

	}

	private void pointerLoading() {//选关

	}
	

	/**
	 * Ten hit boxes matching drawLoading2's cells. loading2index is set even for a locked cell,
	 * but state 3 starts only when the index is at most loading2jindu for the row.
	 */
	private void pointerLoading2() {
		
		if (Util.isPointInclusionRect(pointerX, pointerY, 5, 50, 90, 110)) {
			loading2index=0;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				// With isLogicOn false, the next stateUpdate does nothing except set it back to
				// true, so one tick of logic and fade is skipped.
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 95, 50, 90, 110)) {
			loading2index=1;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 185, 50, 90, 110)) {
			loading2index=2;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 275, 50, 90, 110)) {
			loading2index=3;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 365, 50, 90, 110)) {
			loading2index=4;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 5, 160, 90, 160)) {
			loading2index=5;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 95, 160, 90, 160)) {
			loading2index=6;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 185, 160, 90, 160)) {
			loading2index=7;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 275, 160, 90, 160)) {
			loading2index=8;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 365, 160, 90, 160)) {
			loading2index=9;
			if (loading2index<=loading2jindu[loadingindex]) {
				setStateAndFadeOn((byte) 3);
				Game.isLogicOn=false;
			}
		}
		// Every tap here selects mode 0, whether or not a level starts.
		moshi=0;
	}
	/**
	 * The two dialog buttons are turned into MENU and BACK for keyPayinfo, which inputUpdate calls
	 * right after.
	 */
	public void pointerPayinfo() {
		if (Util.isPointInclusionRect(pointerX, pointerY, 120, 170, 80, 60)) {
			keyCodePressed = KeyEvent.KEYCODE_MENU;
		} else if (Util.isPointInclusionRect(pointerX, pointerY, 280, 170, 80, 60)) {
			keyCodePressed = KeyEvent.KEYCODE_BACK;
		}
	}
	/**
	 * Rows are 187 by 41 from y 75, the same grid drawShop uses to highlight the selection; the
	 * buy zone buys the selected item.
	 */
	public void pointerShop() {//设置商店的点击区域
		if (Util.isPointInclusionRect(pointerX, pointerY, 25, 75,187, 41)) {
			game.index=0;
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 25, 116, 187, 41)) {
			game.index=1;
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 25, 157, 187, 41)) {
			game.index=2;
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 25, 198, 187, 41)) {
			game.index=3;
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 25, 239, 187, 41)) {
			game.index=4;
		}else if (Util.isPointInclusionRect(pointerX, pointerY, 425, 260, 40, 30)) {//购买
			if (!sprchenggong.getVisible()) {
				sprchenggong.setVisible(true);
			}
			// Each purchase sets sprchenggong to action 0 and saves on success, or to action 1
			// when gold is short. Example: timebuy 2 with 350 gold pays timenumber[2] = 300,
			// leaving 50 gold and timebuy 3.
			switch (game.index) {
				case 0:
					// When timebuy is already 5, the price read is timenumber[5] = 0, the timebuy
					// test fails and action 2 is shown instead.
					if (gold>=timenumber[timebuy]&& timebuy<5) {
						gold-=timenumber[timebuy];
						timebuy++;
						sprchenggong.setAction(0);
						game.mo.saveData((byte)1, game);
					}else {
						if (timebuy<5) {
							sprchenggong.setAction(1);
						}else {
							sprchenggong.setAction(2);
						}	
					}
					break;
				case 1:
					if (gold>=50) {
						gold-=50;
						intzd++;
						sprchenggong.setAction(0);
						game.mo.saveData((byte)1, game);
					}else {
						sprchenggong.setAction(1);
					}
					break;
				case 2:
					if (gold>=40) {
						gold-=40;
						intxnz+=4;
						sprchenggong.setAction(0);
						game.mo.saveData((byte)1, game);
					}else {
						sprchenggong.setAction(1);
					}
					break;
				case 3:
					if (gold>=30) {
						gold-=30;
						intfdj+=2;
						sprchenggong.setAction(0);
						game.mo.saveData((byte)1, game);
					}else {
						sprchenggong.setAction(1);
					}
					break;
				// Item 4 costs no gold and opens the pay dialog with payType 1 at action 2.
				case 4:
					game.payType=1;
					imgPayBitmap = Util.loadImage("image/pay/pay");
					paySpx = new SpriteX(new SpriteData("image/pay/paymsg.sprite",imgPayBitmap));
					
					paySpx.setAction(2);
					showPayInfo = true;
					break;
			}
			sprchenggong.setPosition(240, 160);
			sprbuy.setAction(1);
			game.mo.voiceStartSound(9);
		}
	}
	
	/**
	 * Only records the code; inputUpdate handles it on the next tick.
	 */
	public void keyPressed(int code) {
		keyCodePressed = code;
	}
	
	public void keyReleased(int code) {
		keyCodeReleased = code;
	}
	
	/**
	 * Records the touch; inputUpdate treats 0 in either coordinate as no touch, so a touch exactly
	 * on x 0 or y 0 is ignored.
	 */
	public void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
	}
	
	/**
	 * Clears the pending point, so a tap counts only if inputUpdate runs between press and
	 * release.
	 */
	public void pointerReleased(int x, int y) {
		pointerX = 0;
		pointerY = 0;
	}
	
	/**
	 * Drag handling: intX is the horizontal movement, acted on only when larger than 5 either way
	 * in the row picker, and used as a pixel delta on the volume bars.
	 */
	public void move(int intX, MotionEvent event) {
		if (Game.state==16) {
			// Positive drags advance game.index with a sliding action, using a different action
			// for the last step and a bounce action when already at the end; logicLoading settles
			// the board afterwards.
			if (intX>5&&sprbackboard.getAction()!=1&&game.index<(game.menuItemNumber-1)) {
				sprbackboard.setAction(1);
				game.index ++;
			}else if (intX>5&&sprbackboard.getAction()!=7&&game.index==(game.menuItemNumber-1)&&sprbackboard.getAction()!=1) {
				sprbackboard.setAction(7);
				game.index ++;
			}else if (intX>5&&sprbackboard.getAction()!=6&&game.index==game.menuItemNumber&&sprbackboard.getAction()!=7&&sprbackboard.getAction()!=1) {
				sprbackboard.setAction(6);
			}
			
			// Negative drags mirror this towards index 0, with bounce action 5 at the start.
			if (intX<-5&&sprbackboard.getAction()!=4&&game.index>1) {
				sprbackboard.setAction(4);
				game.index--;
			}else if (intX<-5&&sprbackboard.getAction()!=8&&sprbackboard.getAction()!=4&&game.index==1) {
				game.index--;
				sprbackboard.setAction(8);
			}else if (intX<-5&&sprbackboard.getAction()!=5&&game.index==0&&sprbackboard.getAction()!=8&&sprbackboard.getAction()!=4) {
				sprbackboard.setAction(5);
			}
			// The selected row always follows game.index after a drag.
			loadingindex=game.index;
		}
		// Event coordinates are compared with the design positions multiplied by the canvas scale
		// factors, since the bars are laid out for 480 by 320.
		if (Game.state==9&&!isFadeOn&&!isPause) {
			
			if (event.getX()>(170*_Project.instance.canvas.scaleWidth)
					&&event.getX()<((imgsoundbar.getWidth()+170)*_Project.instance.canvas.scaleWidth)
					&&event.getY()>(110*_Project.instance.canvas.scaleHeight)
					&&event.getY()<((imgsoundbar.getHeight()+110)*_Project.instance.canvas.scaleHeight)) {
				// intX is clamped so the new value stays between 0 and 1: with width 200 and
				// volume 0.5, a drag of -20 gives (100 + 20) / 200 = 0.6, while -150 would give
				// 250 and is cut to intX = -100, exactly 1.0.
				if (game.mo.soundvolume*imgsoundbar.getWidth()-intX>imgsoundbar.getWidth()) {
					intX=(int) (game.mo.soundvolume*imgsoundbar.getWidth())-imgsoundbar.getWidth();
				}
				if (game.mo.soundvolume*imgsoundbar.getWidth()-intX<0) {
					intX=(int) (game.mo.soundvolume*imgsoundbar.getWidth());
				}
				
				game.mo.setsoundvolume((game.mo.soundvolume*imgsoundbar.getWidth()-intX)/imgsoundbar.getWidth());
			}
			if (event.getX()>(170*_Project.instance.canvas.scaleWidth)
					&&event.getX()<((imgsoundbar.getWidth()+170)*_Project.instance.canvas.scaleWidth)
					&&event.getY()>(180*_Project.instance.canvas.scaleHeight)
					&&event.getY()<((imgsoundbar.getHeight()+180)*_Project.instance.canvas.scaleHeight)) {
				if (game.mo.musicvolume*imgsoundbar.getWidth()-intX>imgsoundbar.getWidth()) {
					intX=(int) (game.mo.musicvolume*imgsoundbar.getWidth())-imgsoundbar.getWidth();
				}
				if (game.mo.musicvolume*imgsoundbar.getWidth()-intX<0) {
					intX=(int) (game.mo.musicvolume*imgsoundbar.getWidth());
				}
				game.mo.setmusicvolume((game.mo.musicvolume*imgsoundbar.getWidth()-intX)/imgsoundbar.getWidth());
			}
		}
	}
	
	/**
	 * Lifting the finger inside the central board enters the level grid directly, without a fade,
	 * if the row is not -1.
	 */
	public void up(MotionEvent event) {
		if (Game.state==16&&!isFadeOn&&!isPause) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (event.getX()>(120*_Project.instance.canvas.scaleWidth)
						&&event.getX()<(350*_Project.instance.canvas.scaleWidth)
						&&event.getY()>(40*_Project.instance.canvas.scaleHeight)
						&&event.getY()<(280*_Project.instance.canvas.scaleHeight)) {
					loadingindex=game.index;
					if (loading2jindu[loadingindex] >=0) {
						game.mo.voiceStartSound(9);
						setStateAndUpdateRes((byte) 12);
					}
					
				}
			}
		}
		
	}
	/**
	 * Per-tick input dispatch: during a fade everything is discarded, while paused only the pause
	 * handlers run, otherwise the touch point is handled before the key, and releases only matter
	 * in state 3.
	 */
	public final void inputUpdate() {
		if (isFadeOn && !isPause) {
			keyCodePressed = 0;
			keyCodeReleased = 0;
			pointerX = 0;
			pointerY = 0;
		} else if (isPause) {
			if (pointerX != 0 && pointerY != 0) {
				pointerPause();
				pointerX = 0;
				pointerY = 0;
			}
			if (keyCodePressed != 0) {
				keyPause();
				keyCodePressed = 0;
			}
		} else {
			if (pointerX != 0 && pointerY != 0) {
				// With the pay dialog shown, a tap is turned into a key and handled at once, and
				// the rest of this tick's input is skipped.
				if (showPayInfo) {
					pointerPayinfo();
					pointerX = 0;
					pointerY = 0;
					
					keyPayinfo();
					keyCodePressed = 0;
					return;
				}
				switch (Game.state) {
				case -1:
					pointerCopyright();
					break;
				case 0:
					pointerLogo();
					break;
				case 1:
					pointerCg();
					break;
				case 2:
					pointerCover();
					break;
				case 16:
					pointerLoading();
					break;
				case 12:
					pointerLoading2();
					break;
				case 3:
					pointerStandard();
					break;
				case 8:
					pointerMenu();
					break;
				case 4:
					pointerShop();
					break;
				case 9:
					pointerOptions();
					break;
				case 10:
					pointerHelp();
					break;
				case 11:
					pointerAbout();
					break;
				case 15:
					pointerScore();
					break;
				case 14:
					pointerPayinfo();
					break;
				}
				pointerX = 0;
				pointerY = 0;
			}
			if (keyCodePressed != 0) {
				// A key pressed while the dialog is open is left pending, not cleared, so
				// keyPayinfo sees it on the next tap, or the state's own handler after the dialog
				// closes.
				if (showPayInfo) {
					return;
				}
				switch (Game.state) {
				case -1:
					keyCopyright();
					break;
				case 0:
					keyLogo();
					break;
				case 1:
					keyCg();
					break;
				case 2:
					keyCover();
					break;
				case 3:
					keyStandard();
					break;
				case 8:
					keyMenu();
					break;
				case 4:
					keyShop();
					break;
				case 15:
					keyScore();
					break;
				case 9:
					keyOptions();
					break;
				case 10:
					keyHelp();
					break;
				case 11:
					keyAbout();
					break;
				case 16:
					keyLoading();
					break;
				case 12:
					keyLoading2();
					break;
				case 14:
					keyPayinfo();
					break;
				}
				keyCodePressed = 0;
			}
			if (keyCodeReleased != 0) {
				switch (Game.state) {
				case 3:
					keyStandard();
					break;
				}
				keyCodeReleased = 0;
			}
		}
	}

	/**
	 * When countFade passes fadeFrameNumber, an uncovering fade just ends; a covering fade
	 * switches to Game.stateNext, unless it is -1, and starts the uncovering half with the same
	 * type. Type 1 thus covers for 9 ticks before the switch.
	 */
	private void stateFade() {
		if (isFadeOn) {
			if (countFade <= fadeFrameNumber) {
				countFade++;
			} else if (isFadeIn) {
				fadeClose();
			} else {
				if (Game.stateNext != -1) {
					setStateAndUpdateRes(Game.stateNext);
				}
				fadeOpen(fadeType, true);
			}
		}
	}

	private void logicPause() {

	}

	/**
	 * Counts logo frames in the shared game.count and starts the track created by state 0 at count
	 * 30.
	 */
	private void logicLogo() {
		 game.count++;
		 if (game.count==30) {
			 game.mo.voiceStart((byte) 1);
		}
	}

	/**
	 * Leaves after 30 ticks, matching the countdown drawCg shows.
	 */
	private void logicCg() {
		if (game.count < 30) {
			game.count++;
		} else {
			setStateAndFadeOn((byte) 2);
		}
	}
	/**
	 * sprpolo cycles: every 50th tick in action 0 it plays action 1, and actions 1 and 2 return to
	 * 0 once played.
	 */
	private void logicCover() {
		polotime++;
		if (sprpolo.getAction()==0&&(polotime%50==0)) {
			sprpolo.setAction(1);
		}
		if (sprpolo.getAction()==1&&sprpolo.getActionPlayOver()) {
			sprpolo.setAction(0);
		}
		if (sprpolo.getAction()==2&&sprpolo.getActionPlayOver()) {
			sprpolo.setAction(0);
		}

		game.count++;
		if ((game.count % 50) == 0) {
			messageindex = Util.getRandomInt(3);
		}
	}
	/**
	 * Level logic, skipped entirely while the instruction overlay is shown: item sprites, gift,
	 * bomb flash and the tu.istimecount flag, then the result sequences and the sprmubu curtain
	 * that gates tu.logic.
	 */
	private void logicStandard() {
		if (!isteach) {
			if (!tu.isOver) {
				intshan++;
				if (intshan>=100) {
					intshan=0;
					sprfdj.setAction(1);
				}
				// sprxnz flashes when tu.time equals exactly 100.
				if (tu.time==100) {
					sprxnz.setAction(3);
				}
			}
			// Result animations of sprjiangli hide once played; when opening action 4 finishes,
			// getgift draws a result and changes the action, so the draw happens once.
			if (sprjiangli.getVisible()&&sprjiangli.getAction()!=4&&sprjiangli.getActionPlayOver()) {
				sprjiangli.setVisible(false);
			}
			if (sprjiangli.getVisible()&&sprjiangli.getAction()==4&&sprjiangli.getActionPlayOver()) {
				getgift();
			}
			if (tu.ismusicright) {
				tu.ismusicright=false;
				game.mo.voiceStartSound(5);
			}
			if (tu.ismusicwrong) {
				tu.ismusicwrong=false;
				game.mo.voiceStartSound(6);
			}
			if (tu.clearcount==4) {
				game.mo.voiceStartSound(7);
			}
		
			if (sprfdj.getAction()==1&&sprfdj.getActionPlayOver()) {
				sprfdj.setAction(0);
			}
			if (sprxnz.getAction()==3&&sprxnz.getActionPlayOver()) {
				sprxnz.setAction(2);
			}
			if (sprzd.getAction()==5&&sprzd.getActionPlayOver()) {
				sprzd.setAction(4);
			}
			// While jianglitime stays at the maximum this keeps sprgift shown at the top right.
			if (jianglitime==jianglitimemax) {
				sprgift.setVisible(true);
				sprgift.setPosition(455, 72);
			}
			if (sprpeng.getVisible()&&sprpeng.getActionPlayOver()) {
				sprpeng.setVisible(false);
			}
			// sprzhadan ending starts a 15-tick white flash.
			if (sprzhadan.getVisible()&&sprzhadan.getActionPlayOver()) {
				sprzhadan.setVisible(false);
				whitetime += 15;
				game.mo.voiceStartSound(10);
			}
			// At 0 every hidden tu.sprRight is shown and tu.R is set to tu.budingcount.
			// tu.istimecount is false during the flash, during sprzhadan and while sprjiangli is
			// visible, and true otherwise.
			if (whitetime > 0) {
				whitetime--;
				if (whitetime==0) {
					for (int i = 0; i < tu.sprRight.length; i++) {
						if (!tu.sprRight[i].getVisible()) {
								tu.sprRight[i].setVisible(true);
								tu.sprRight[i].setPosition(tu.budingX[i]+tu.imgs[i].getWidth()/2, tu.budingY[i]+32+tu.imgs[i].getHeight()/2);
						}
					}
					tu.R=tu.budingcount;
		      		if (spreyes.getAction()!=1) {
						spreyes.setAction(1);
					}
				}
				tu.istimecount = false;
			}else if (!sprzhadan.getVisible()) {
				tu.istimecount = true;
			}else {
				tu.istimecount = false;
			}
			if (sprjiangli.getVisible()) {
				tu.istimecount = false;
			}
			
			// Once tu.isOver is set, the track is paused each tick and a result sequence plays:
			// sprwin for a mode-0 win, sprfail for a loss, sprpass for mode 1.
			if (tu.isOver) {
				game.mo.voicePause((byte)1);
				if (moshi==0) {
					if (tu.isWin) {
						if (!sprwin.getVisible()) {
							sprwin.setVisible(true);
							sprwin.setPosition(240, 160);
							sprwin.setAction(0);
						}else if (sprwin.getAction()==0&&sprwin.getActionPlayOver()) {
							game.mo.voiceStartSound(2);
							sprwin.setAction(1);
						}else if (sprwin.getAction()==1&&sprwin.getActionPlayOver()) {
							// sprwin goes on only when timecount passes the next threshold;
							// otherwise it stays at action 1, 3 or 5, and drawStandard shows
							// sprwin2 and the number for that stage.
							if (tu.timecount>(tu.timemax/4*5)) {
								sprwin.setAction(2);
								sprpeng.setVisible(true);
								sprpeng.setAction(0);
								sprpeng.setPosition(190, 130);
							}
						}else if (sprwin.getAction()==2&&sprwin.getActionPlayOver()) {
							sprwin.setAction(3);
						}else if (sprwin.getAction()==3&&sprwin.getActionPlayOver()) {
							if (tu.timecount>(tu.timemax/2*5)) {
								sprwin.setAction(4);
								sprpeng.setVisible(true);
								sprpeng.setAction(0);
								sprpeng.setPosition(240, 125);
							}
						}else if (sprwin.getAction()==4&&sprwin.getActionPlayOver()) {
							sprwin.setAction(5);
						}else if (sprwin.getAction()==5&&sprwin.getActionPlayOver()) {
							if (tu.timecount>(tu.timemax/4*3*5)) {
								sprwin.setAction(6);
								sprpeng.setVisible(true);
								sprpeng.setAction(0);
								sprpeng.setPosition(290, 130);
							}
						}else if (sprwin.getAction()==6&&sprwin.getActionPlayOver()) {
							sprwin.setAction(7);
						}
					}else if (!sprfail.getVisible()) {
						sprfail.setVisible(true);
						sprfail.setPosition(240, 160);
						sprfail.setAction(0);
					}else if (sprfail.getAction()==0&&sprfail.getActionPlayOver()) {
						sprfail.setAction(1);
					}
				}else {
					// Mode 1 gold is awarded once, when sprpass first appears: (right - 4) / 3 + 1
					// for right of at least 4, so right 10 gives 3; below 4 getgold stays at the 0
					// set when the level was built.
					if (!sprpass.getVisible()) {
						if (tu.right>=4) {
							getgold=(tu.right-4)/3+1;
						}
						
						gold+=getgold;
						game.mo.saveData((byte)1, game);
						sprpass.setVisible(true);
						sprpass.setAction(0);
						sprpass.setPosition(240, 160);
					}else if (sprpass.getAction()==0&&sprpass.getActionPlayOver()) {
						sprpass.setAction(1);
					}
				}	
			}
			
			// readycount reaches 2 once, so the sound starts only once per level.
			if (sprready.getVisible()) {
				readycount++;
				if (readycount==2) {
					game.mo.voiceStartSound(1);	
				}
			}
			// When sprready ends, the curtain's paused opening action 5 is released.
			if (sprready.getActionPlayOver()) {
				sprready.setVisible(false);
				sprmubu.setActionPlayPause(false);
			}
			
			
			// Curtain states of sprmubu: 5 opening, 6 open for play, 0 closing, 1 or 9 menu
			// appearing, 2 or 7 menu shown, 3 or 8 menu leaving, 4 closing for good; the music
			// setting picks which of each pair is used.
			if (sprmubu.getAction()==5&&sprmubu.getActionPlayOver()) {
				sprmubu.setAction(6);	
			}else if (sprmubu.getAction()==0&&sprmubu.getActionPlayOver()) {
				// After closing, tiaozhuan 0 brings up the menu; both other targets play action 4
				// first.
				switch (tiaozhuan) {
				case 0:
					if ((game.mo.isMusicOn)) {
						sprmubu.setAction(1);
					}else {
						sprmubu.setAction(9);
					}	
					break;
				case TIAOZHUANSTANDARD:
				
					sprmubu.setAction(4);
					break;
				case TIAOZHUANCOVER:
					sprmubu.setAction(4);
					break;
				}	
			}else if (sprmubu.getAction()==1&&sprmubu.getActionPlayOver()) {
				sprmubu.setAction(2);
			}else if (sprmubu.getAction()==9&&sprmubu.getActionPlayOver()) {
				sprmubu.setAction(7);
			}else if (sprmubu.getAction()==8&&sprmubu.getActionPlayOver()) {
				game.mo.voiceStartSound(8);
				sprmubu.setAction(5);
			}else if (sprmubu.getAction()==3&&sprmubu.getActionPlayOver()) {
				game.mo.voiceStartSound(8);
				sprmubu.setAction(5);
			}
			else if (sprmubu.getAction()==6) {
				// With the curtain open, sprtishi's dialog actions are advanced and tu.logic runs
				// only while no dialog is visible.
				if (sprtishi.getAction()==0&&sprtishi.getActionPlayOver()) {
					sprtishi.setAction(1);
				}else if (sprtishi.getAction()==2&&sprtishi.getActionPlayOver()) {
					sprtishi.setAction(1);
					sprtishi.setVisible(false);
					setStateAndFadeOn((byte) 4);
				}else if (sprtishi.getAction()==3&&sprtishi.getActionPlayOver()) {
					sprtishi.setAction(1);
					sprtishi.setVisible(false);
				}else {
					if (!sprtishi.getVisible()) {
						tu.logic();
					}
				}
			}else if (sprmubu.getAction()==4&&sprmubu.getActionPlayOver()) {
				// When the final close ends, fade to a new level or to the cover; a replay
				// rebuilds the level because setStateAndUpdateRes releases and recreates state 3.
				switch (tiaozhuan) {
				case TIAOZHUANSTANDARD:
					setStateAndFadeOn((byte) 3);
					break;
				case TIAOZHUANCOVER:
					setStateAndFadeOn((byte) 2);
					break;
				}
			}
		}
	}
	private void logicMenu() {

	}

	private void logicOptions() {
		game.count++;
	}

	private void logicHelp() {
		game.count++;
		
	}
	private void logicAbout() {

	}

	/**
	 * After any sliding or bounce action ends, sprbackboard rests in action 0 at index 0, 3 at
	 * index 3 and 2 otherwise.
	 */
	private void logicLoading() {//选关
		if (sprbackboard.getAction()==1&&sprbackboard.getActionPlayOver()) {
			if (game.index==0) {
				sprbackboard.setAction(0);
			}else if (game.index==3) {
				sprbackboard.setAction(3);
			}else {
				sprbackboard.setAction(2);
			}
		}
		if (sprbackboard.getAction()==4&&sprbackboard.getActionPlayOver()) {
			if (game.index==0) {
				sprbackboard.setAction(0);
			}else if (game.index==3) {
				sprbackboard.setAction(3);
			}else {
				sprbackboard.setAction(2);
			}
		}
		if (sprbackboard.getAction()==5&&sprbackboard.getActionPlayOver()) {
			if (game.index==0) {
				sprbackboard.setAction(0);
			}else if (game.index==3) {
				sprbackboard.setAction(3);
			}else {
				sprbackboard.setAction(2);
			}
		}
		if (sprbackboard.getAction()==6&&sprbackboard.getActionPlayOver()) {
			if (game.index==0) {
				sprbackboard.setAction(0);
			}else if (game.index==3) {
				sprbackboard.setAction(3);
			}else {
				sprbackboard.setAction(2);
			}
		}
		if (sprbackboard.getAction()==7&&sprbackboard.getActionPlayOver()) {
			if (game.index==0) {
				sprbackboard.setAction(0);
			}else if (game.index==3) {
				sprbackboard.setAction(3);
			}else {
				sprbackboard.setAction(2);
			}
		}
		if (sprbackboard.getAction()==8&&sprbackboard.getActionPlayOver()) {
			if (game.index==0) {
				sprbackboard.setAction(0);
			}else if (game.index==3) {
				sprbackboard.setAction(3);
			}else {
				sprbackboard.setAction(2);
			}
		}
		
		
	}
	
	private void logicLoading2() {

	}

	/**
	 * Hides the purchase message once played and returns sprbuy to action 0 after its press
	 * animation.
	 */
	private void logicShop() {
		if (sprchenggong.getVisible()&&sprchenggong.getActionPlayOver()) {
			sprchenggong.setVisible(false);
		}
		if (sprbuy.getAction()==1&&sprbuy.getActionPlayOver()) {
			sprbuy.setAction(0);
		}
	}
	
	private void logicPayinfo() {

	}

	/**
	 * Splits a string into lines no wider than width using the canvas Paint from MyCanvas.
	 */
	private String[] strcut(String str, int width) {
		return Util.getStringSub(MyCanvas.paint, str, width);
	}

	/**
	 * Per-tick logic entry: jianglitime counts in every state, even while paused or fading. State
	 * logic runs only when not paused and not fading, stateFade runs whenever not paused, and a
	 * tick with isLogicOn false only turns it back on.
	 */
	public final void stateUpdate() {//按当前state执行相应的逻辑
		if (jianglitime<jianglitimemax) {
			jianglitime++;
		}
		if (Game.isLogicOn) {
			if (isPause) {
				logicPause();
			} else {
				if (!isFadeOn) {
					switch (Game.state) {
					case 0:
						logicLogo();
						ontouchLogo();
						break;
					case 1:
						logicCg();
						break;
					case 2:
						ontouchCover();
						logicCover();
						break;
					case 16:
						logicLoading();
						ontouchLoading();
						break;
					case 12:
						ontouchLoading2();
						logicLoading2();
						break;
					case 3:
						logicStandard();
						ontouchStandard();
						break;
					case 8:
						logicMenu();
						break;
					case 4:
						ontouchShop();
						logicShop();
						break;
					case 9:
						logicOptions();				
						ontouchOptions();
						break;
					case 10:
						ontouchHelp();
						logicHelp();
						break;
					case 11:
						logicAbout();
						break;
					case 14:
						logicPayinfo();
						break;
					}
					
				}
				stateFade();
			}
		} else {
			Game.isLogicOn = true;
		}
	}
	
	/**
	 * Buttons of the current state. setMotionEvent forwards touch events to each button, and the
	 * ontouch methods poll each button's isOver and clear it after acting.
	 */
	public Vector vecImgButton=new Vector();// 所有ImgButton数组

	/**
	 * Button input is ignored while logic is off, during a fade and while paused.
	 */
	public void setMotionEvent(MotionEvent event) {
		if (!Game.isLogicOn || isFadeOn || isPause) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			((ImageButton) vecImgButton.elementAt(i)).setMotionEvent(event);
		}
	}

	private void ontouchLogo() {
		
	}
	

	/**
	 * Acts on the first button flagged isOver and stops; nothing is handled while the locked-mode
	 * notice is showing.
	 */
	private void ontouchCover() {
		if (isFadeOn || isPause || (intweijihuo!=0)) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).isOver) {
				// Button 10 opens the quit confirmation: buttons 0 and 1 are shown and all others
				// stop accepting clicks.
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 10) {
					isBack = true;
					for (int j = 0; j < vecImgButton.size(); j++) {
						if (((ImageButton) vecImgButton.elementAt(j)).Id != 1
								&& ((ImageButton) vecImgButton.elementAt(j)).Id != 0) {
							((ImageButton) vecImgButton.elementAt(j))
									.setClick(false);
						} else {
							((ImageButton) vecImgButton.elementAt(j))
									.setVisible(true);
						}
					}
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					break;
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 11) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn((byte) 16);
					break;
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 12) {
					// Button 12 starts mode 1 only with isPay; otherwise it shows imgweijihuo for
					// five frames.
					if (isPay) {
						moshi=1;
						game.mo.voiceStartSound(9);
						((ImageButton) vecImgButton.elementAt(i)).isOver = false;
						setStateAndFadeOn((byte) 3);
						break;
					}else {
						((ImageButton) vecImgButton.elementAt(i)).isOver = false;
						intweijihuo=5;
						break;
					}
					
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 13) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn((byte) 9);
					break;
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 14) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn((byte) 10);
					break;
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 15) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					break;
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 0) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					// Button 0 confirms quitting and ends the game.
					_Project.instance.gameExit();
					break;
				} else if (((ImageButton) vecImgButton.elementAt(i)).Id == 1) {
					game.mo.voiceStartSound(9);
					// Button 1 closes the confirmation, re-enabling the other buttons and hiding 0
					// and 1.
					isBack = false;
					for (int j = 0; j < vecImgButton.size(); j++) {
						if (((ImageButton) vecImgButton.elementAt(j)).Id != 1
								&& ((ImageButton) vecImgButton.elementAt(j)).Id != 0) {
							((ImageButton) vecImgButton.elementAt(j))
									.setClick(true);
						} else {
							((ImageButton) vecImgButton.elementAt(j))
									.setVisible(false);
						}
					}
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					break;
				}
			}
		}
	}
	/**
	 * The back button, Id 10, fades to the previous state.
	 */
	private void ontouchHelp() {
		if (isFadeOn || isPause) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).isOver) {
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 10) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn(Game.stateLast);
					break;
				}
			}
		}
	}
	
	/**
	 * The back button fades to the cover.
	 */
	private void ontouchLoading() {//选关
		if (isFadeOn || isPause) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).isOver) {
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 10) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn((byte) 2);
					break;
				}
			}
		}
	}
	/**
	 * The back button fades to the row picker.
	 */
	private void ontouchLoading2() {
		if (!Game.isLogicOn||isFadeOn || isPause) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).isOver) {
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 10) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn((byte) 16);
					break;
				}
			}
		}
	}
	private void ontouchShop() {
		if (isFadeOn || isPause ) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).isOver) {
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 10) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn(Game.stateLast);
					break;
				}
			}
		}
	}
		
	private void ontouchOptions() {
		if (isFadeOn || isPause) {
			return;
		}
		for (int i = 0; i < vecImgButton.size(); i++) {
			if (((ImageButton) vecImgButton.elementAt(i)).isOver) {
				if (((ImageButton) vecImgButton.elementAt(i)).Id == 10) {
					game.mo.voiceStartSound(9);
					((ImageButton) vecImgButton.elementAt(i)).isOver = false;
					setStateAndFadeOn(Game.stateLast);
					break;
				}
			}
		}
	}
	private void ontouchStandard() {
	
	}
	private void ontouchCg() {
		
	}
	/**
	 * Reads the entry dataName + ".png" from the stream and decodes it with BitmapFactory, which
	 * returns null for data it cannot decode.
	 */
	public Bitmap createImageFromFile(DataInputStream dis, String dataName) {
		byte data[]=toolFile.fileReadData(dis, dataName+".png");
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
	
	/**
	 * Same as the stream version, but reads the entry from the file fileName + ".bmi".
	 */
	public Bitmap createImageFromFile(String fileName, String dataName) {
		byte[] buff =toolFile.fileReadData(fileName+".bmi",dataName+".png");
		return BitmapFactory.decodeByteArray(buff,0,buff.length);
	}
	
	/**
	 * Only loads the centre icon; state resources wait for init.
	 */
	public MyView() {
		imgCenterIconBitmap = Util.loadImage("image/logo/logo_center");
	}
	
	/**
	 * Draws a random gift, adds it to the counts, sets sprjiangli to the matching action 0..3 and
	 * saves.
	 */
	private void getgift() {
		int shuliangnumber,zhongleinumber;
		boolean isdaoju;
		// A roll of 0 gives an item, any other roll gold; if getRandomInt(n) yields 0..n-1, that
		// is one draw in six.
		int roll=Util.getRandomInt(6);
		if (roll>0) {
			isdaoju=false;
		}else {
			isdaoju=true;
		}
		if (isdaoju) {
			// Item kind by range: above 7 adds to intzd, 5..7 to intxnz, otherwise intfdj; the
			// amount is 3 above 7, 2 above 4, else 1.
			zhongleinumber=Util.getRandomInt(9);
			if (zhongleinumber>7) {
				sprjiangli.setAction(2);
				shuliangnumber=Util.getRandomInt(9);
				if (shuliangnumber>7) {
					jianglinumber=3;
				}else if (shuliangnumber>4) {
					jianglinumber=2;
				}else {
					jianglinumber=1;
				}
				intzd+=jianglinumber;
			}else if (zhongleinumber>4) {
				sprjiangli.setAction(1);
				shuliangnumber=Util.getRandomInt(9);
				if (shuliangnumber>7) {
					jianglinumber=3;
				}else if (shuliangnumber>4) {
					jianglinumber=2;
				}else {
					jianglinumber=1;
				}
				intxnz+=jianglinumber;
			}else {
				sprjiangli.setAction(0);
				shuliangnumber=Util.getRandomInt(9);
				if (shuliangnumber>7) {
					jianglinumber=3;
				}else if (shuliangnumber>4) {
					jianglinumber=2;
				}else {
					jianglinumber=1;
				}
				intfdj+=jianglinumber;
			}
		}else {
			// Gold amount by range: 75 and 76 give 5, 70..74 give 4, 60..69 give 3, 40..59 give 2
			// and 0..39 give 1.
			shuliangnumber=Util.getRandomInt(77);
			sprjiangli.setAction(3);
			if (shuliangnumber>74) {
				jianglinumber=5;
			}else if (shuliangnumber>69) {
				jianglinumber=4;
			}else if (shuliangnumber>59) {
				jianglinumber=3;
			}else if (shuliangnumber>39) {
				jianglinumber=2;
			}else {
				jianglinumber=1;
			}
			gold+=jianglinumber;
		}
		lasthour=Calendar.getInstance().get(Calendar.MINUTE);
		game.mo.saveData((byte)1, game);
	}
	// random permutation of 0..size-1
	private int[] getnewindex(int size) {
		byte j;
		int[] newindex=new int[size];
		for (byte i = 0; i < newindex.length; i++) {
			newindex[i]=i;
		}
		// Each position i is swapped with a random position j, skipped when j equals i; starting
		// from the identity, the result is always a permutation.
		for (int i = 0; i < size; i++) {
			j=(byte) Util.getRandomInt(size);
			if (i!=j) {
				int temp=newindex[i];
				newindex[i]=newindex[j];
				newindex[j]=temp;
			}
		}
		return newindex;
	}
	
}
