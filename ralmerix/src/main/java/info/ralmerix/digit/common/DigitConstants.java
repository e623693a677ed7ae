/*
 * Holds application-wide constants: locale and resource paths, status codes, the app's identity,
 * task timing, a level-to-name table, server settings, and the fonts, colors and insets shared by
 * the Swing UI. Everything is static and read directly, and the only setup step is the static
 * block that fills USER_LEVEL_MAP.
 */
package info.ralmerix.digit.common;

import info.ralmerix.basic.vo.pub.lang.DNDouble;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DigitConstants {
	
	/**
	 * Language code zh with country code CN, the Chinese (China) locale.
	 */
	public static final Locale DEFAULT_LOCALE = new Locale("zh", "CN");
	
	public static final String DEFAULT_IMAGE_PATH = "info/ralmerix/digit/ui/images/";
	
	public static final String DEFAULT_LANGUAGE_PATH = "/info/ralmerix/frame/resources/language";
	
	public static final String DEFAULT_MODULE = "general";
	
	/**
	 * NOT_LOGIN_STATUS, SUCCESS_STATUS and FAIL_STATUS below use the same numbers, 101 to 103, as
	 * StatusCode; 100 has no counterpart there.
	 */
	public static final int NOT_ACTIVATED_STATUS = 100;
	
	public static final int NOT_LOGIN_STATUS = 101;
	
	public static final int SUCCESS_STATUS = 102;
	
	public static final int FAIL_STATUS = 103;
	
	/**
	 * A relative path, so CommentManager resolves the comment directory against the process
	 * working directory.
	 */
	public static final String COMMENT_FILE_PATH = "comment";
	
	/**
	 * CommentManager uses this charset both to read and to write category files, so the files are
	 * expected to be GBK-encoded.
	 */
	public static final String COMMENT_FILE_CHARSET = "GBK";
	
	/**
	 * CommentManager splits on this after splitting on the platform separator, so a bare newline
	 * also breaks lines on Windows.
	 */
	public static final String SWING_LINE_SEPARATOR = "\n";
	
	public static final int APP_ID = 1;
	
	public static final String APP_TITLE = "蘑菇街助手";
	
	public static final String APP_VERSION = "1.2";
	
	public static final DNDouble STOP_EARN_CREDITS_LIMIT = new DNDouble(1000);
	
	public static final int EARN_TASK_INTERVAL = 18;
	
	public static final int LIKE_TASK_INTERVAL = 3;
	
	/**
	 * The static block below fills this with levels 0 through 5; get returns null for any other
	 * level.
	 */
	public static Map<Integer, String> USER_LEVEL_MAP = new HashMap<Integer, String>();

	static {
		USER_LEVEL_MAP.put(0, "普通用户");
		USER_LEVEL_MAP.put(1, "初级用户");
		USER_LEVEL_MAP.put(2, "中级用户");
		USER_LEVEL_MAP.put(3, "高级用户");
		USER_LEVEL_MAP.put(4, "超级用户");
		USER_LEVEL_MAP.put(5, "管理员");
	}

	// server
	public static final String SERVER_URL = "http://203.0.113.10:8098/index.php";
	public static final String DATA_FORMAT = "json";
	/**
	 * Computed in int arithmetic as 3600*24*30 = 2,592,000, which fits in an int before widening
	 * to long; larger factors would need a long literal to avoid overflow.
	 */
	public static final long CACHE_SAVE_LONG = 3600 * 24 * 30;

	
	// ui
	public static final int MAX_COMMENT_CAT_NUM = 20;
	
	public static final int LIST_SHRINKED_WIDTH = 37;
	
	public static final int OUTLOOK_SHRINKED_WIDTH = 37;
	
	public static final int DEFAULT_SPLIT_WIDTH = 4;
	
	public static final int DEFAULT_BUTTON_SIZE = 20;
	
	public static final int TABLE_CELL_LEADING_SPACE = 5;
	
	public static final Color DEFAULT_TEXT_COLOR = new Color(37, 81, 54); 
	
	//Font
	public static final Font FONT_14_BOLD = new Font("微软雅黑", Font.BOLD, 14);
	
	public static final Font FONT_12_BOLD = new Font("微软雅黑", Font.BOLD, 12);
	
	public static final Font FONT_14_PLAIN = new Font("微软雅黑", Font.PLAIN, 14);
	
	public static final Font FONT_12_PLAIN = new Font("微软雅黑", Font.PLAIN, 12);
	
	public static final Font FONT_11_PLAIN = new Font("微软雅黑", Font.PLAIN, 11);
	
	public static final Font TABLE_CELL_FONT = new Font("微软雅黑", Font.PLAIN, 12);
	
	public static final Font TABLE_HEADER_FONT = new Font("微软雅黑", Font.BOLD, 12);
	
	//Color
	public static final Color MENUITEM_SELECTED_BACKGROUND = new Color(166, 188, 140); 
		
	public static final Color MENUITEM_BACKGROUND = new Color(228, 235, 218); 
	
	public static final Color CONTENT_PANE_BACKGROUND = new Color(92, 153, 45); 
	
	public static final Color ALL_UI_BACKGROUND_COLOR = new Color(226, 228, 229); 
	
	public static final Color TAB_SELECT_COLOR = new Color(231, 232, 235); 
	
	public static final Color TABLE_SELECTED_BACKGROUND = new Color(75, 148, 75); 
	
		
	public static final Color TAB_UNSELECT_COLOR = new Color(211, 214, 215);
	
	public static final Color BUTTON_ROVER_COLOR = new Color(196, 196, 197); 
	
	public static final Color OUTLOOK_TEXT_COLOR = new Color(120, 120, 125);
	
	public static final Color OUTLOOK_SPLIT_COLOR = new Color(174, 171, 162);
	
	public static final Color OUTLOOK_CONTAINER_COLOR = new Color(217, 218, 219);
	
	public static final Color TAB_BOTTOM_LINE_COLOR = new Color(167, 173, 175);
	
	public static final Color LIST_SPLIT_COLOR = new Color(105, 113, 120);
	
	public static final Color LIST_BACKGROUND = new Color(175, 174, 176);
	
	public static final Color LIST_TEXT_COLOR = new Color(49, 52, 58);
	
	public static final Color TABLE_ODD_ROW_COLOR = new Color(217, 218, 219);
	
	public static final Color TABLE_TEXT_COLOR = new Color(74, 74, 81);	

	/**
	 * Same RGB as ALL_UI_BACKGROUND_COLOR, just as TABLE_ODD_ROW_COLOR above matches
	 * OUTLOOK_CONTAINER_COLOR.
	 */
	public static final Color TABLE_HEADER_BACKGROUND_COLOR = new Color(226, 228, 229); 
	
	public static final Color TABLE_HEADER_BORDER_BRIGHT_COLOR = Color.white; 

	public static final Color TABLE_HEADER_BORDER_DARK_COLOR = new Color(215, 219, 223);
	
	/**
	 * An alpha of 0 makes this color fully transparent, whatever its RGB.
	 */
	public static final Color NO_COLOR = new Color(0, 0, 0, 0);
	
	public static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
	
	public static final String CLIENT_PROPERTY_FILE = "D:/Temp/ds.properties";
	
	/**
	 * Packed RGB 0x898989, a mid gray with red, green and blue each equal to 137.
	 */
	public static final Color BORDER_COLOR = new Color(0x898989);

	
}
