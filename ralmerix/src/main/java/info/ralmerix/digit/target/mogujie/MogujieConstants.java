package info.ralmerix.digit.target.mogujie;

/**
 * 蘑菇街相关常量参数
 * <p/>
 * 整理所有接口信息如下：
 * <p/>
 * 1.（登录页面）http://www.mogujie.com/login?refer=/me
 * <p/>
 * 2.（登录）http://www.mogujie.com/nlogin
 * <p/>
 * 2.（首页）http://www.mogujie.com/active
 * <p/>
 * 3.（喜欢商品）http://www.mogujie.com/collect/favtwitter
 * <p/>
 * 4.（转发商品）http://www.mogujie.com/twitter/newtwitter
 * <p/>
 * 5.（增加相册查看数据）http://www.mogujie.com/album/beforeaddalbum
 * <p/>
 * 6.（加入相册）http://www.mogujie.com/album/addajax
 * <p/>
 * 7.（微团）http://www.mogujie.com/free/u/wannatuan
 * <p/>
 * 9.（评论）http://www.mogujie.com/replytwitter/add
 * <p/>
 * 10.（关注）http://www.mogujie.com/collect/addfollow
 * <p/>
 */

public interface MogujieConstants {

    /**
     * 蘑菇街主页
     */
    public String MOGUJIE_URL = "http://www.mogujie.com";

    /**
     * 蘑菇街登录页面
     */
    public String LOGIN_PAGE_URL = "http://www.mogujie.com/login?refer=/me";

    /**
     * 蘑菇街登录接口
     */
    public String LOGIN_REQUEST_URL = "http://www.mogujie.com/nlogin";

    /**
     * 注销用户
     */
    public String LOGOUT_REQUEST_URL = "http://www.mogujie.com/logout";

    /**
     * 蘑菇街首页
     */
    public String INDEX_URL = "http://www.mogujie.com/active";

    /**
     * 蘑菇街个人相册页面
     */
    public String ALBUM_URL = "http://www.mogujie.com/u/#userid#/album";

    /**
     * 蘑菇街个人喜欢页面
     */
    public String FAV_URL = "http://www.mogujie.com/u/#userid#/fav";

    /**
     * 蘑菇街个人封面页面
     */
    public String COVER_URL = "http://www.mogujie.com/cover/u/#userid#";

    /**
     * 蘑菇街页面中用到的js代码地址
     */
    public String MGJ_ALGO = "mgj.algo";

    /**
     * A second script name used by the site's pages. Like MGJ_ALGO, it is a bare name, not a URL.
     */
    public String MGJ_SECURE_JS = "mgj.secure.js";

    /**
     * 蘑菇街注册用户时请求验证码的接口
     */
    public String RECAPTCHA_URL = "http://www.mogujie.com/users/recaptcha";

    /**
     * cookie的存储名
     */
    public String MOGUJIE_COOKIE_NAME = "mogujie.cookie";

    /**
     * cookie过期时间
     */
    public int COOKIE_EXPIRE = 6 * 24 * 60 * 60 * 1000;

    /**
     * 蘑菇街相关商品信息
     */
    public String GOODS_INFO_URL = "http://www.mogujie.com/twitter/goodsinfo";

    /**
     * 转发商品
     */
    public String SHARE_GOODS_URL = "http://www.mogujie.com/twitter/newtwitter";

    /**
     * 喜欢商品
     */
    public String LIKE_GOODS_URL = "http://www.mogujie.com/collect/favtwitter";

    /**
     * Reverses LIKE_GOODS_URL by removing a goods item from the user's likes.
     */
    public String UNLIKE_GOODS_URL = "http://www.mogujie.com/collect/delfav";

    /**
     * （增加相册查看数据）http://www.mogujie.com/album/beforeaddalbum
     */
    public String BEFORE_ADDALBUM_URL = "http://www.mogujie.com/album/beforeaddalbum";

    /**
     * 加入相册
     */
    public String ADDALBUM_URL = "http://www.mogujie.com/album/addajax";

    /**
     * 发起的微团
     */
    public String GROUP_URL = "http://www.mogujie.com/free/u/wannatuan";

    /**
     * 评论
     */
    public String COMMENT_URL = "http://www.mogujie.com/replytwitter/add";

    /**
     * 关注
     */
    public String ADD_FOLLOW_URL = "http://www.mogujie.com/collect/addfollow";

    /**
     * 返回用户相关信息
     */
    public String CALL_INFO_URL = "http://cinfo.mogujie.com/users/cinfo/?userId=#userid#&callback=cinfoCallBack&_=#ts#";

    /**
     * 接口返回的code表示一切正常
     */
    public int NORMAL_STATUS_CODE = 1001;

    /**
     * A dotted key name, written in the same style as MOGUJIE_COOKIE_NAME.
     */
    public String MOGUJIE_ALBUM_BOUND = "mogujie.album.bound";

    /**
     * A dotted key name, distinct from MOGUJIE_ALBUM_BOUND.
     */
    public String MOGUJIE_ALBUM_LIST = "mogujie.album.list";

    /**
     * Numeric id of this target. It pairs with MOGUJIE_TARGET_NAME below.
     */
    public int MOGUJIE_TARGET_ID = 1;

    public String MOGUJIE_TARGET_NAME = "蘑菇街";

    /**
     * A charset name in the form that java.nio.charset.Charset.forName accepts.
     */
    public String CHARSET = "UTF-8";

    /**
     * 喜欢时接口中需要的secret值
     */
    public String LIKE_SECRET = "secret";

    /**
     * 具体商品数据中是否喜欢的标签
     */
    public String HAS_LIKE = "haslike";

    /**
     * 具体商品数据中是否已加入相册的标签
     */
    public String HAS_ALBUM = "hasalbum";

    /**
     * 具体商品数据中是否已加入微团的标签
     */
    public String HAS_GROUP = "hasgroup";

    /**
     * 具体商品数据中是否已评论的标签
     */
    public String HAS_COMMENT = "hascomment";

    /**
     * 具体商品数据中是否可以关注的标签
     */
    public String CAN_FOLLOW = "canfollow";

    /**
     * 喜欢时评论的固定内容
     */
    public String LIKE_CONTENT = "我喜欢这个，谢谢你的分享[心]";

    //    蘑菇街接口返回值Code
    public int SUCCESS_CODE = 1001;

    /**
     * Failure code from the site's API. Success is 1001, which is both SUCCESS_CODE and
     * NORMAL_STATUS_CODE, so either constant matches a success.
     */
    public int FAIL_CODE = 6002;

    /**
     * Bad-data code from the API. It differs from FAIL_CODE, so a test against FAIL_CODE alone
     * does not catch it.
     */
    public int DATA_ERROR_CODE = 4002;

}
