package info.ralmerix.digit.target.mogujie;

import info.ralmerix.api.target.LoginListener;
import info.ralmerix.api.target.TargetConstants;
import info.ralmerix.api.target.TargetContext;
import info.ralmerix.basic.util.EncoderUtil;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.common.DigitHttpClientFactory;
import info.ralmerix.digit.exception.NoAlbumBoundException;
import info.ralmerix.digit.util.JsonUtil;
import info.ralmerix.digit.util.ScriptUtil;
import info.ralmerix.digit.vo.mogujie.AlbumVO;
import info.ralmerix.httpclient.common.AbstractClientContext;
import info.ralmerix.httpclient.common.ClientConstants;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.sf.json.JSONObject;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.CssSelectorNodeFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.HasParentFilter;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.tags.Div;
import org.htmlparser.tags.FormTag;
import org.htmlparser.tags.InputTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.ScriptTag;
import org.htmlparser.tags.Span;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.SimpleNodeIterator;

public class MogujieContext extends AbstractClientContext implements
		TargetContext {

	private static final long serialVersionUID = 2383513857982216367L;

	private static MogujieContext instance = new MogujieContext();

	private List<LoginListener> listeners = new ArrayList<LoginListener>();

	private MogujieContext() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.setAttribute(TargetConstants.TARGET_ID, MogujieConstants.MOGUJIE_TARGET_ID);
		this.setAttribute(TargetConstants.TARGET_NAME, MogujieConstants.MOGUJIE_TARGET_NAME);

	}

	public static MogujieContext getInstance() {
		return instance;
	}

	public static MogujieContext newInstance() {
		instance.clear();
		instance.initialize();
		return instance;
	}

	protected HttpClient createHttpClient() {
		return DigitHttpClientFactory.create();
	}

	public static void main(String[] args) throws Exception {
		new MogujieContext();
	}

	@Override
	public void addLoginListener(LoginListener listener) {
		listeners.add(listener);

	}

	@Override
	public void removeLoginListener(LoginListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void fireLoginStatusChanged() throws Exception {
		for (LoginListener l : listeners) {
			l.loginStatusChanged();
		}

	}

	@Override
	public boolean share(String url, String content) throws Exception {
		JSONObject goods = getGoodsInfo(url);
		if (goods != null) {
			AlbumVO albumVO = (AlbumVO) this
					.getAttribute(MogujieConstants.MOGUJIE_ALBUM_BOUND);
			if (albumVO == null) {
				throw new NoAlbumBoundException(
						"Must bound a album to share goods.");
			}

			String albumId = albumVO.getId();
			String _fk = "1";

			JSONObject nvps = new JSONObject();
			nvps.put("content", content == null ? "" : content);
			nvps.put("albumId", albumId);
			nvps.put("goods", goods.toString());
			nvps.put("_fk", _fk);

			String result = this.doPost(MogujieConstants.SHARE_GOODS_URL, nvps);
			return this.check(result);
		} else {
			return false;
		}
	}

	private JSONObject getGoodsInfo(String url) throws IOException {
		JSONObject nvps = new JSONObject();
		nvps.put("url", url);
		String content = this.doPost(MogujieConstants.GOODS_INFO_URL, nvps);
		if(check(content)){
			
			JSONObject detail = JSONObject.fromObject(content).getJSONObject("result").getJSONObject("data").getJSONObject("detail");

			JSONObject goodsMap = new JSONObject();
			String id = detail.has("num_iid") ? detail.getString("num_iid") : detail.getString("num_id");
			goodsMap.put(id, detail);
			return goodsMap;
		}else{
			return null;
		}
	}

	@Override
	public synchronized Icon getCaptcha() throws ClientProtocolException,
			IOException {
		InputStream inputStream = null;
		HttpEntity entity = null;
		String captchaUrl = getCaptchaUrl();
		if (captchaUrl != null) {
			try {
				HttpGet httpget = new HttpGet(captchaUrl);
				HttpResponse response = this.safeExecute(httpget);
				entity = response.getEntity();
				inputStream = entity.getContent();
				Image image = ImageIO.read(inputStream);
				return image == null ? null : new ImageIcon(image.getScaledInstance(188, 50,
						Image.SCALE_FAST));
			} finally {
				if (entity != null) {
					EntityUtils.consume(entity);
				}
			}
		}
		return null;
	}

	private String getCaptchaUrl() throws ClientProtocolException, IOException {
		String body = doPost(MogujieConstants.RECAPTCHA_URL, null);
		if (body != null) {
			JSONObject result = JSONObject.fromObject(body).optJSONObject(
					"result");
			if (result != null) {
				JSONObject data = result.optJSONObject("data");
				if (data != null) {
					String captchaSrc = data.optString("captchaSrc");
					if (!StringUtil.isEmpty(captchaSrc)) {
						return new StringBuilder(MogujieConstants.MOGUJIE_URL)
								.append(captchaSrc).toString();
					}
				}
			}
		}
		return null;
	}

	@Override
	public boolean login(JSONObject param) throws Exception {
		String username = param.getString("username");
		String password = param.getString("password");
		String checkcode = param.getString("checkcode");
		String remember = "1";
		String refer = "%2Fme";

		String secure_js = (String) this
				.getAttribute(MogujieConstants.MGJ_SECURE_JS);
		String mgj_algo = (String) this
				.getAttribute(MogujieConstants.MGJ_ALGO);
		String mgj_secret = (String) ScriptUtil.invoke(secure_js, "secure_js",
				password);

		if (username == null || password == null || checkcode == null
				|| mgj_secret == null || mgj_algo == null) {
			this.setResponseMessage("Params error!");
			return false;
		}

		HttpPost httpost = new HttpPost(MogujieConstants.LOGIN_REQUEST_URL);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("uname", username));
		nvps.add(new BasicNameValuePair("pass", password));
		nvps.add(new BasicNameValuePair("check", checkcode));
		nvps.add(new BasicNameValuePair("remember", remember));
		nvps.add(new BasicNameValuePair("refer", refer));
		nvps.add(new BasicNameValuePair("mgj_secret", mgj_secret));
		nvps.add(new BasicNameValuePair("mgj_algo", mgj_algo));
		httpost.setEntity(new UrlEncodedFormEntity(nvps, Consts.UTF_8));
		HttpResponse response = this.safeExecute(httpost);
		HttpEntity entity = response.getEntity();
		String result = EntityUtils.toString(entity);
		EntityUtils.consume(entity);

		Header loc = response.getFirstHeader("Location");
		if (loc != null && loc.getValue().equals("/login")) {
			this.setResponseMessage("用户名或密码错误");
			return false;
		} else if (StringUtil.isEmpty(result)) {
			this.removeAttribute(MogujieConstants.MGJ_SECURE_JS);
			this.removeAttribute(MogujieConstants.MGJ_ALGO);
			this.index();
			return true;
		} else {
			Parser parser = Parser.createParser(result, MogujieConstants.CHARSET);
			NodeFilter warFilter = new HasAttributeFilter("class", "war");
			NodeFilter spanFilter = new NodeClassFilter(Span.class);
			NodeList nodes = parser.extractAllNodesThatMatch(new AndFilter(
					spanFilter, new HasParentFilter(warFilter)));
			if (nodes != null && nodes.size() > 0) {
				Node span = nodes.elementAt(0);
				Node child = span.getFirstChild();
				this.setResponseMessage(child.getText());
				return false;
			}
		}
		return false;
	}

	public void refreshAlbums() throws ParserException, IOException {
		if (this.hasAttribute(ClientConstants.CONTEXT_USERID)) {
			String userid = (String) this
					.getAttribute(ClientConstants.CONTEXT_USERID);
			String albumUrl = MogujieConstants.ALBUM_URL.replace(
					"#userid#", userid);
			String albumInfo = this.doGet(albumUrl);
			Parser parser = Parser.createParser(albumInfo, MogujieConstants.CHARSET);

			NodeFilter albumFilter = new HasAttributeFilter("class",
					"album_author");
			NodeList nodes = parser.extractAllNodesThatMatch(new AndFilter(
					new NodeClassFilter(LinkTag.class), new HasParentFilter(
							albumFilter)));
			if (nodes != null && nodes.size() > 0) {
				Vector<AlbumVO> albums = new Vector<AlbumVO>();
				SimpleNodeIterator it = nodes.elements();
				while (it.hasMoreNodes()) {
					LinkTag node = (LinkTag) it.nextNode();
					String name = node.getAttribute("title");
					String link = node.getAttribute("href");
					String id = link.substring(link.lastIndexOf("/") + 1);
					albums.add(new AlbumVO(id, name));
				}
				this.setAttribute(MogujieConstants.MOGUJIE_ALBUM_LIST,
						albums.toArray(new AlbumVO[0]));
			}
		}
	}

	public AlbumVO[] getAlbums() throws ParserException, IOException {
		if (!this.hasAttribute(MogujieConstants.MOGUJIE_ALBUM_LIST)) {
			this.refreshAlbums();
		}
		return (AlbumVO[]) this
				.getAttribute(MogujieConstants.MOGUJIE_ALBUM_LIST);
	}

	public String callInfo(String referer) throws IOException {
		if (!this.hasAttribute(ClientConstants.CONTEXT_USERID)) {
			return null;
		}
		String userid = (String) this
				.getAttribute(ClientConstants.CONTEXT_USERID);
		String ts = String.valueOf(System.currentTimeMillis());
		String callInfoUrl = MogujieConstants.CALL_INFO_URL.replace(
				"#userid#", userid).replace("#ts#", ts);

		Header[] headers = { new BasicHeader("Referer", referer) };

		return this.doGet(callInfoUrl, headers);
	}

	private void loginPage(String indexContent) throws ParserException {
		Parser parser = Parser.createParser(indexContent, MogujieConstants.CHARSET);
		NodeFilter formFilter = new NodeClassFilter(FormTag.class);
		NodeFilter parentFilter = new HasParentFilter(formFilter);
		NodeFilter jsFilter = new NodeClassFilter(ScriptTag.class);
		NodeFilter mgjSecretFilter = new AndFilter(new NodeFilter[] {
				parentFilter, jsFilter });
		NodeFilter jsalgoFilter = new HasAttributeFilter("id", "jsalgo");

		NodeList nodes = parser.extractAllNodesThatMatch(new OrFilter(
				new NodeFilter[] { mgjSecretFilter, jsalgoFilter }));

		if (nodes != null && nodes.size() > 0) {
			SimpleNodeIterator it = nodes.elements();
			while (it.hasMoreNodes()) {
				Node node = it.nextNode();
				if (node instanceof ScriptTag) {
					ScriptTag mgjSecretTag = (ScriptTag) node;
					if (mgjSecretTag.getChildCount() > 0) {
						Node textNode = mgjSecretTag.getChild(0);
						this.setAttribute(MogujieConstants.MGJ_SECURE_JS,
								textNode.getText());
					}
				} else if (node instanceof InputTag) {
					InputTag jsalgoTag = (InputTag) node;
					String mgj_algo = jsalgoTag.getAttribute("value");
					this.setAttribute(MogujieConstants.MGJ_ALGO, mgj_algo);
				}
			}
		}
	}

	public void logout() throws Exception {
		String indexContent = doGet(MogujieConstants.LOGOUT_REQUEST_URL);
		this.removeCookieCache();
		this.getCookieStore().clear();
		this.clear();
		this.initialize();

		this.setAttribute(ClientConstants.CONTEXT_IS_ONLINE, Boolean.FALSE);

		loginPage(indexContent);

	}

	public String getCookieName() {
		return new StringBuilder(MogujieConstants.MOGUJIE_COOKIE_NAME).append(
				ValueUtils.getString(this
						.getAttribute(ClientConstants.CONTEXT_USERID)))
				.toString();
	}

	public long getCookieExpire() {
		return MogujieConstants.COOKIE_EXPIRE;
	}

	@Override
	public void index() throws Exception {

		if (!ValueUtils.getBoolean(this
				.getAttribute(ClientConstants.CONTEXT_IS_ONLINE))) {
			String indexContent = doGet(MogujieConstants.INDEX_URL);
			Parser parser = Parser.createParser(indexContent,
					MogujieConstants.CHARSET);
			NodeFilter userFilter = new HasAttributeFilter("class",
					"mb_bd mb_name bc");
			NodeList nodes = parser.parse(userFilter);
			if (nodes != null && nodes.size() > 0) {
				LinkTag node = (LinkTag) nodes.elementAt(0);
				String link = node.getLink();
				String userid = link.substring(link.lastIndexOf("/") + 1);
				String username = node.getLinkText().trim();

				this.setAttribute(ClientConstants.CONTEXT_IS_ONLINE,
						Boolean.TRUE);
				this.setAttribute(ClientConstants.CONTEXT_USERID, userid);
				this.setAttribute(ClientConstants.CONTEXT_USERNAME, username);

			} else {
				this.setAttribute(ClientConstants.CONTEXT_IS_ONLINE,
						Boolean.FALSE);
				this.loginPage(indexContent);
			}
		}
	}

	public JSONObject loadCoverPage(String url) throws IOException,
			ParserException {
		String content = doGet(url);
		Parser parser = Parser.createParser(content,
				MogujieConstants.CHARSET);
		NodeFilter userFilter = new CssSelectorNodeFilter(".name_fav .fl a");
		NodeFilter followFilter = new OrFilter(new HasAttributeFilter("class",
				"addfo"), new HasAttributeFilter("class", "unfollow"));
		NodeList nodes = parser
				.parse(new OrFilter(userFilter, followFilter));

		JSONObject data = new JSONObject();
		if (nodes != null && nodes.size() > 0) {
			SimpleNodeIterator it = nodes.elements();
			while (it.hasMoreNodes()) {
				Node node = it.nextNode();
				if (node instanceof LinkTag) {
					LinkTag link = (LinkTag) node;
					if ("addfo".equals(link.getAttribute("class"))) {
						data.put(MogujieConstants.CAN_FOLLOW, true);
					} else if ("unfollow".equals(link.getAttribute("class"))) {
						data.put(MogujieConstants.CAN_FOLLOW, false);
					} else {
						String href = link.getAttribute("href");
						String targetUid = href.substring(href
								.lastIndexOf("/") + 1);
						data.put("uid", targetUid);
						data.put("secret", EncoderUtil.encode(targetUid));
					}
				}
			}
		}
		return data;
	}

	public JSONObject loadGoodsPage(String url) throws IOException,
			ParserException {
		String content = doGet(url);
		Parser parser = Parser.createParser(content,
				MogujieConstants.CHARSET);
		NodeFilter userFilter = new OrFilter(new HasAttributeFilter("class",
				"avt uname"), new HasAttributeFilter("class",
				"icard avt uname"));
		NodeFilter likeFilter = new AndFilter(new HasAttributeFilter("class",
				"favaImg"), new HasParentFilter(new HasAttributeFilter("class",
				"favorite ")));
		NodeFilter albumFilter = new HasAttributeFilter("class",
				"add_to_album");
		NodeFilter commentFilter = new HasAttributeFilter("class",
				"note_comment_wrap note_content");
		NodeFilter groupFilter = new HasAttributeFilter("class",
				"get_tuan_btn tuan_img fr");
		NodeFilter bodyFilter = new HasAttributeFilter("class", "body_info");

		OrFilter allFilter = new OrFilter(new NodeFilter[] { userFilter,
				likeFilter, albumFilter, commentFilter, groupFilter, bodyFilter });
		NodeList nodes = parser.parse(allFilter);

		JSONObject data = new JSONObject();
		if (nodes != null && nodes.size() > 0) {
			SimpleNodeIterator it = nodes.elements();
			while (it.hasMoreNodes()) {
				Node node = it.nextNode();
				if (node instanceof LinkTag) {
					LinkTag link = (LinkTag) node;
					if (link.getAttribute("class") == null) {
						continue;
					}
					if (link.getAttribute("class").contains("avt uname")) {
						String href = link.getAttribute("href");
						String targetUid = href.substring(href
								.lastIndexOf("/") + 1);
						data.put("uid", targetUid);
						data.put("secret", EncoderUtil.encode(targetUid));
					} else if (link.getAttribute("class").equals("favaImg")) {
						data.put(MogujieConstants.HAS_LIKE, true);
						data.put("valid", link.getAttribute("valid"));
						data.put("validcode", link.getAttribute("validcode"));
					} else if (link.getAttribute("class").equals(
							"add_to_album")) {
						data.put(MogujieConstants.HAS_ALBUM, true);
						data.put("tid", link.getAttribute("tid"));
						data.put("img_type", link.getAttribute("type"));
						data.put("img_id", link.getAttribute("iid"));
					} else if (link.getAttribute("class").equals(
							"get_tuan_btn tuan_img fr")) {
						data.put(MogujieConstants.HAS_GROUP, true);
					}
				} else if (node instanceof Div) {
					Div div = (Div) node;
					if (div.getAttribute("class").equals("body_info")) {
						data.put("tuanid", div.getAttribute("tuanid"));
						data.put("tid", div.getAttribute("tid"));
						data.put("gid", div.getAttribute("gid"));
					} else if (div.getAttribute("class").equals(
							"note_comment_wrap note_content")) {
						data.put(MogujieConstants.HAS_COMMENT, true);
						String commentData = div.getAttribute("data");
						JSONObject dataJson = JSONObject.fromObject(commentData);
						data.put("is_public", dataJson.getString("is_public"));
						data.put("comment_type", dataJson.getString("type"));
						data.put("itemInfoId", dataJson.getString("itemInfoId"));
						data.put("ff", dataJson.getString("ff"));
					}
				}
			}
		}

		return data;
	}

	private JSONObject beforeAddAlbum(String url)
			throws ClientProtocolException, ParserException, IOException {
		JSONObject param = loadGoodsPage(url);

		if (param.has("img_type") && param.has("img_id") && param.has("tid")) {
			JSONObject nvpsa = JsonUtil.getSection(param, new String[] {
					"img_type", "img_id", "tid" });
			String content = doPost(MogujieConstants.BEFORE_ADDALBUM_URL, nvpsa);
			if (content != null && check(content)) {
				JSONObject result = JSONObject.fromObject(content).getJSONObject("result");

				String html = result.getString("html");

				Parser parser = Parser.createParser(html, MogujieConstants.CHARSET);

				NodeFilter validFilter = new AndFilter(
						new HasParentFilter(new HasAttributeFilter(
								"class", "chose_album gray_btn_b fl")),
						new HasAttributeFilter("class", "choose fl s"));

				NodeList nodes = parser.parse(validFilter);

				if (nodes != null && nodes.size() > 0) {
					Node node = nodes.elementAt(0);
					if (node instanceof LinkTag) {
						LinkTag link = (LinkTag) node;
						param.put("valid", link.getAttribute("valid"));
						param.put("validcode", link.getAttribute("validcode"));
						param.put("albumId", link.getAttribute("albumId"));
					}
				}
			}
		}
		return param;
	}

	public JSONObject album(String url) throws Exception {
		JSONObject param = beforeAddAlbum(url);
		
		if (param.optBoolean(MogujieConstants.HAS_ALBUM)) {
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("img_type", "imgType");
			keyMap.put("img_id", "imgId");
			
			JSONObject nvpsa = JsonUtil.getSection(param, new String[] {
					"tid", "img_type", "img_id", "albumId",
					"valid", "validcode" }, keyMap);
			nvpsa.put("content", null);
			nvpsa.put("sync", null);
			String content = doPost(MogujieConstants.ADDALBUM_URL, nvpsa);
			if(check(content)){
				JSONObject res = new JSONObject();
				res.put("secret", param.getString("secret"));
				return res;
			}
		}
		
		return null;
	}

	@Override
	public boolean unlike(String favid) throws Exception {
		JSONObject nvpsa = new JSONObject();
		nvpsa.put("id", favid);
		String content = doPost(MogujieConstants.UNLIKE_GOODS_URL, nvpsa);
		return check(content);
	}

	public JSONObject group(String url) throws ClientProtocolException,
			ParserException, IOException {
		JSONObject param = loadGoodsPage(url);
		if (param.optBoolean(MogujieConstants.HAS_GROUP)) {
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("gid", "goodsId");
			keyMap.put("tid", "twitterId");
			keyMap.put("tuanid", "tuanId");
			JSONObject nvpsa = JsonUtil.getSection(param, new String[] { "gid",
					"tid", "tuanid" }, keyMap);
			if (check(doPost(MogujieConstants.GROUP_URL, nvpsa))) {
				JSONObject res = new JSONObject();
				res.put("secret", param.getString("secret"));
				return res;
			}
		}
		return null;
	}

	@Override
	public JSONObject comment(String url, String comment) throws ClientProtocolException,
			ParserException, IOException {
		JSONObject param = loadGoodsPage(url);
		if (param.optBoolean(MogujieConstants.HAS_COMMENT)) {
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("tid", "replyId");
			keyMap.put("comment_type", "type");
			JSONObject nvpsa = JsonUtil.getSection(param, new String[] { "tid",
					"is_public", "comment_type", "itemInfoId", "ff" }, keyMap);
			nvpsa.put("content", comment);

			nvpsa.put("print", "2");
			nvpsa.put("nttype", "newnote");
			if (check(doPost(MogujieConstants.COMMENT_URL, nvpsa))) {
				JSONObject res = new JSONObject();
				res.put("secret", param.optString("secret"));
				return res;
			}
		}
		return null;
	}

	@Override
	public JSONObject like(String url) throws ClientProtocolException,
			ParserException, IOException {
		JSONObject param = loadGoodsPage(url);
		if (param.optBoolean(MogujieConstants.HAS_LIKE)) {
			String fromCat = "search";
			String formcontent = URLEncoder.encode(MogujieConstants.LIKE_CONTENT,
					MogujieConstants.CHARSET);

			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("tid", "twitterid");
			JSONObject nvpsa = JsonUtil.getSection(param, new String[] { "tid",
					"valid", "validcode" }, keyMap);
			nvpsa.put("from_cate", fromCat);
			nvpsa.put("content", formcontent);

			if (param.get("valid") == null || param.get("validcode") == null) {
				nvpsa = JsonUtil.getSection(nvpsa, new String[] { "twitterid", "content" });
			}

			String content = doPost(MogujieConstants.LIKE_GOODS_URL,
					nvpsa);
			if (check(content)) {
				JSONObject jso = JSONObject.fromObject(content);
				String favid = jso.getJSONObject("result").getJSONObject(
						"data").getString("id");
				JSONObject res = new JSONObject();
				res.put("secret", param.getString("secret"));
				JSONObject data = new JSONObject();
				data.put("favid", favid);
				res.put("data", data);
				return res;
			}
		}
		return null;
	}

	public JSONObject follow(String url) throws ClientProtocolException,
			ParserException, IOException {
		JSONObject param = loadCoverPage(url);
		
		if (param.optBoolean(MogujieConstants.CAN_FOLLOW)) {
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("uid", "followIds[]");
			JSONObject nvpsa = JsonUtil.getSection(param, new String[] { "uid" }, keyMap);
			String content = doPost(MogujieConstants.ADD_FOLLOW_URL,
					nvpsa);
			if(check(content)){
				JSONObject res = new JSONObject();
				res.put("secret", param.getString("secret"));
				return res;
			}
		}
		return null;
	}

	private boolean check(String content) {
		if (content != null) {
			JSONObject jso = JSONObject.fromObject(content).getJSONObject("status");
			int code = jso.getInt("code");
			if (code == MogujieConstants.SUCCESS_CODE) {
				return true;
			}
		}
		return false;
	}
}
