/*
 * A modal Swing dialog that logs a user in through a TargetContext and then binds that login to an
 * account held by the shared DigitContext. The constructor builds the widgets, then initialize()
 * calls context.index() and sets the username field and unbind button from DigitContext's
 * bound-account flag. A login runs requestLogin, then context.login, then checkBound; after a
 * login the server accepts, both outcomes end in loadIndexPage(), which clears the form. Captcha
 * images are fetched off the event thread by a SwingWorker in refreshCaptcha(). Enter in each text
 * field moves focus to the next, and Enter in the captcha field submits.
 */
package info.ralmerix.digit.ui;

import info.ralmerix.api.target.TargetConstants;
import info.ralmerix.api.target.TargetContext;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.util.ClientUtil;
import info.ralmerix.httpclient.common.ClientConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.concurrent.ExecutionException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 页面数据源登陆组件
 */
public class TargetLogin extends JDialog implements ActionListener {
	protected Logger log = Logger.getLogger(TargetLogin.class.getName());
	/**
	 * Shared singleton whose HAS_BOUND_ACCOUNT attribute decides whether the username is locked
	 * and whether a successful login binds a new account.
	 */
	private DigitContext digitContext = DigitContext.getInstance();
	/** 登陆页面上下文 */
	private TargetContext context;
	/**
	 * 点击验证码图片，刷新验证码
	 */
	private MouseListener captchaListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			refreshCaptcha();
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param owner
	 * @param context
	 */
	public TargetLogin(Dialog owner, TargetContext context) {
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is hidden again.
		super(owner, true);
		// The widgets must exist and context must be set before initialize(), which writes to
		// userText and unboundBtn and calls context.index().
		initComponents();
		this.context = context;
		initialize();
	}

	/**
	 * 初始化变量、事件、状态
	 */
	private void initialize() {
		// A failed index load is only printed; the dialog still opens and the fields are still set
		// up.
		try {
			context.index();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a bound account, the username comes from the context and is locked, and only then
		// can it be unbound; otherwise the field is cleared and left editable.
		boolean isBound = ValueUtils.getBoolean(digitContext
				.getAttribute(DigitContext.HAS_BOUND_ACCOUNT));
		if (isBound) {
			userText.setText(ValueUtils.getString(context
					.getAttribute(ClientConstants.CONTEXT_USERNAME)));
		} else {
			userText.setText(null);
		}
		userText.setEditable(!isBound);
		unboundBtn.setEnabled(isBound);

	}

	/**
	 * Focuses the first field the user can type in: userText when it is editable, passText when a
	 * bound account has locked the username.
	 */
	private void initFocus() {
		if (userText.isEditable()) {
			userText.grabFocus();
		} else {
			passText.grabFocus();
		}
	}

	/**
	 * 刷新验证码
	 */
	public void refreshCaptcha() {
		// The label is changed here, on the event thread, before the fetch starts. The click
		// listener is removed while a fetch runs and re-added in done(), so clicks during loading
		// cannot start overlapping captcha requests.
		checkImgLabel.setText(null);
		checkImgLabel.setIcon(ClientUtil.getIcon("loading.gif"));
		checkImgLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		checkImgLabel.setToolTipText("正在刷新...");
		checkImgLabel.removeMouseListener(captchaListener);
		// doInBackground fetches the icon on a worker thread; done() runs back on the event
		// thread, so only done() touches the label.
		new SwingWorker<Icon, String>() {
			@Override
			protected Icon doInBackground() throws Exception {
				if (!isCancelled()) {
					return context.getCaptcha();
				}
				return null;
			}

			@Override
			protected void done() {
				// A null result, an interrupted wait and a failed fetch all end in the failure
				// text; only a non-null icon is shown.
				Icon icon = null;
				try {
					icon = get();
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
					log.error(e);
				}
				if (icon != null) {
					checkImgLabel.setText(null);
					checkImgLabel.setIcon(icon);
				} else {
					checkImgLabel.setText("加载失败，请重试。");
					checkImgLabel.setIcon(null);

				}
				// Runs on both outcomes and restores the clickable state, so a failed load can be
				// retried by clicking the label.
				checkImgLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
				checkImgLabel.setToolTipText("点击刷新");
				checkImgLabel.addMouseListener(captchaListener);

			}
		}.execute();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons are told apart by action command and text fields by component name, both set in
		// initComponents(); any other source is ignored.
		Object o = e.getSource();
		if (o instanceof JButton) {
			String cmd = ((JButton) o).getActionCommand();
			if ("cancelCmd".equals(cmd)) {
				setVisible(false);
			} else if ("okCmd".equals(cmd)) {
				requestLogin();
			} else if ("unboundCmd".equals(cmd)) {
				requestUnbound();
			}
		} else if (o instanceof JTextField) {

			String name = ((JTextField) o).getName();
			// Enter walks the fields user, password, captcha, and Enter in the captcha field
			// submits just like the OK button.
			if ("userText".equals(name)) {
				passText.grabFocus();
			} else if ("passText".equals(name)) {
				checkText.grabFocus();
			} else if ("checkText".equals(name)) {
				requestLogin();
			}

		}
	}

	/**
	 * Only when no account is bound yet does this bind the logged-in uid and username to this
	 * target's id, passing back boundAccount's string; otherwise it returns null. requestLogin
	 * treats any non-null result as a message that undoes the login.
	 */
	private String checkBound(String uid, String username) throws Exception {
		if (!ValueUtils.getBoolean(digitContext
				.getAttribute(DigitContext.HAS_BOUND_ACCOUNT))) {
			return this.digitContext.boundAccount(
					ValueUtils.getInteger(context
							.getAttribute(TargetConstants.TARGET_ID)),
					uid, username);

		}
		return null;
	}

	/**
	 * Throws on index failure before the fields are cleared, leaving their contents in place. A
	 * bound account's read-only username stays.
	 */
	private void loadIndexPage() throws Exception {
		context.index();
		errorLabel.setText("");
		if (userText.isEditable()) {
			userText.setText("");
		}
		passText.setText("");
		checkText.setText("");
		// Focus goes to userText even when it is read-only.
		userText.grabFocus();

	}

	/**
	 * 请求登陆
	 */
	private void requestLogin() {
		// Checks run in form order and stop at the first empty field, so one message shows at a
		// time and nothing is sent until all three are filled.
		if (StringUtil.isEmpty(userText.getText())) {
			errorLabel.setText("用户名不能为空。");
			return;
		}
		if (StringUtil.isEmpty((new String(passText.getPassword())))) {
			errorLabel.setText("密码不能为空。");
			return;
		}
		if (StringUtil.isEmpty(checkText.getText())) {
			errorLabel.setText("验证码不能为空。");
			return;
		}
		try {
			// The keys username, password and checkcode are the form fields context.login
			// receives.
			JSONObject params = new JSONObject();
			params.put("username",
					userText.getText());
			params.put("password",
					new String(passText.getPassword()));
			params.put("checkcode",
					checkText.getText());
			boolean loginRes = context.login(params);
			// On rejection the server message is shown, the used captcha is cleared and a new one
			// fetched, while username and password stay for another try.
			if (!loginRes) {
				errorLabel.setText(context.getResponseMessage());
				checkText.setText("");
				refreshCaptcha();
			} else {
				String uid = ValueUtils.getString(context
						.getAttribute(ClientConstants.CONTEXT_USERID));
				String username = ValueUtils.getString(context
						.getAttribute(ClientConstants.CONTEXT_USERNAME));
				// A login that succeeds but leaves no user id or name in the context is treated as
				// an error and reported by the catch below.
				if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(username)) {
					throw new Exception("未取得用户ID和用户名！");
				}
				String checkRes = checkBound(uid, username);
				// A non-null binding result rolls the session back: cookies are cleared and the
				// context marked offline before the message is shown and a new captcha fetched.
				if (checkRes != null) {
					context.getCookieStore().clear();
					context.setAttribute(
							ClientConstants.CONTEXT_IS_ONLINE,
							false);
					JOptionPane.showMessageDialog(this, checkRes);
					refreshCaptcha();
				} else {
					// On success the cookies are cached, the modal dialog hides, and login-status
					// listeners are notified.
					context.saveCookieCache();
					this.setVisible(false);
					context.fireLoginStatusChanged();
				}
				// Both branches reset the form by reloading the index page; if that throws, the
				// catch below reports it.
				loadIndexPage();
			}
		} catch (Exception e1) {
			// Any failure, the missing-id case included, is logged and its message shown in a
			// dialog.
			log.error(e1);
			JOptionPane.showMessageDialog(this, e1.getMessage());
		}
	}

	/**
	 * Asks DigitContext to unbind this target id; on success the bound flag is cleared and
	 * initialize() rereads it, making the username editable and disabling the unbind button. A
	 * false result changes nothing.
	 */
	private void requestUnbound() {
		try {
			boolean res = digitContext
					.unboundAccount(ValueUtils.getInteger(context
							.getAttribute(TargetConstants.TARGET_ID)));
			if (res) {
				digitContext
						.setAttribute(
								DigitContext.HAS_BOUND_ACCOUNT,
								false);
				initialize();
			}

		} catch (Exception e1) {
			log.error(e1);
			JOptionPane.showMessageDialog(this, e1.getMessage());
		}
	}

	/** 组件创建 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		setTitle("\u8d26\u53f7\u7ed1\u5b9a");
		dialogPane = new JPanel();
		contentPanel = new JPanel();
		titlePanel = new JPanel();
		titleLabel = new JLabel();
		formPanel = new JPanel();
		userLabel = new JLabel();
		userText = new JTextField();
		passLabel = new JLabel();
		passText = new JPasswordField();
		checkLabel = new JLabel();
		checkText = new JTextField();
		checkPanel = new JPanel();
		checkImgLabel = new JLabel();
		errorLabel = new JLabel();
		buttonBar = new JPanel();
		unboundBtn = new JButton();
		okButton = new JButton();
		cancelButton = new JButton();
	
		// ======== this ========
		setResizable(false);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
	
		// ======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setLayout(new BorderLayout());
	
			// ======== contentPanel ========
			{
				contentPanel.setLayout(new BorderLayout());
	
				// ======== titlePanel ========
				{
					titlePanel.setLayout(new FlowLayout());
	
					// ---- titleLabel ----
					titleLabel.setText("\u8d26\u53f7\u7ed1\u5b9a - \u8611\u83c7\u8857");
					titleLabel.setFont(new Font("微软雅黑", Font.PLAIN, 20));
					titlePanel.add(titleLabel);
				}
				contentPanel.add(titlePanel, BorderLayout.NORTH);
	
				// ======== formPanel ========
				{
					// Column 0 is an empty 82-pixel margin, with labels in column 1 and inputs in
					// column 2; rows 2, 4 and 6 are 17-pixel spacers between the user, password
					// and captcha rows at 1, 3 and 5.
					formPanel.setLayout(new GridBagLayout());
					((GridBagLayout)formPanel.getLayout()).columnWidths = new int[] {82, 65, 192, 0};
					((GridBagLayout)formPanel.getLayout()).rowHeights = new int[] {0, 0, 17, 0, 17, 0, 17, 37, 0, 0, 0, 0};
					((GridBagLayout)formPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
					((GridBagLayout)formPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
	
					// ---- userLabel ----
					userLabel.setText("\u7528\u6237\u540d\uff1a");
					formPanel.add(userLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));
					formPanel.add(userText, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));
	
					// ---- passLabel ----
					passLabel.setText("\u5bc6\u7801\uff1a");
					formPanel.add(passLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));
					formPanel.add(passText, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));
	
					// ---- checkLabel ----
					checkLabel.setText("\u9a8c\u8bc1\u7801\uff1a");
					formPanel.add(checkLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 5), 0, 0));
					formPanel.add(checkText, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

					//---- userText ----
					userText.setName("userText");
	
					//---- passText ----
					passText.setName("passText");
	
					//---- checkText ----
					checkText.setName("checkText");
					// actionPerformed uses the names set above to tell the three fields apart when
					// Enter is pressed.
					userText.addActionListener(this);
					passText.addActionListener(this);
					checkText.addActionListener(this);

					// ======== checkImgPanel ========
					{
						checkPanel.setBorder(new EtchedBorder());
						checkPanel.setLayout(new BorderLayout());
	
						// ---- checkImgLabel ----
						checkImgLabel.setPreferredSize(new Dimension(185, 50));
						checkImgLabel.setHorizontalAlignment(SwingConstants.CENTER);
						checkPanel.add(checkImgLabel, BorderLayout.CENTER);
					}
					// The captcha panel spans rows 7 and 8 in the input column, below the captcha
					// text field.
					formPanel.add(checkPanel, new GridBagConstraints(2, 7, 1, 2, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));
					// The error label spans both the label and input columns, giving long messages
					// more room.
					formPanel.add(errorLabel, new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));
				}
				contentPanel.add(formPanel, BorderLayout.CENTER);
			}
			dialogPane.add(contentPanel, BorderLayout.CENTER);
	
			// ======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				// Only column 1 has weight, so extra width goes there, and column 0 is an empty
				// 155-pixel spacer; the three buttons sit in columns 1 to 3.
				buttonBar.setLayout(new GridBagLayout());
				((GridBagLayout)buttonBar.getLayout()).columnWidths = new int[] {155, 105, 85, 80};
				((GridBagLayout)buttonBar.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0};
	
				// ---- unboundBtn ----
				unboundBtn.setText("\u89e3\u9664\u7ed1\u5b9a");
				// These action commands must match the strings compared in actionPerformed.
				unboundBtn.setActionCommand("unboundCmd");
				unboundBtn.addActionListener(this);
				buttonBar.add(unboundBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 5), 0, 0));
	
				// ---- okButton ----
				okButton.setText("\u786e\u5b9a");
				okButton.setActionCommand("okCmd");
				okButton.addActionListener(this);
				buttonBar.add(okButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 5), 0, 0));
	
				// ---- cancelButton ----
				cancelButton.setText("\u53d6\u6d88");
				cancelButton.addActionListener(this);
				cancelButton.setActionCommand("cancelCmd");
				buttonBar.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			dialogPane.add(buttonBar, BorderLayout.SOUTH);
		}
		contentPane.add(dialogPane, BorderLayout.CENTER);
		// The size is fixed because the dialog is not resizable; centering runs after sizing, so
		// it uses the final size.
		setSize(465, 365);
		setLocationRelativeTo(getOwner());
	}

	// JFormDesigner - End of component initialization //GEN-END:initComponents

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JPanel dialogPane;
	private JPanel contentPanel;
	private JPanel titlePanel;
	private JLabel titleLabel;
	private JPanel formPanel;
	private JLabel userLabel;
	/**
	 * Read-only while an account is bound.
	 */
	private JTextField userText;
	private JLabel passLabel;
	private JPasswordField passText;
	private JLabel checkLabel;
	private JTextField checkText;
	private JPanel checkPanel;
	/**
	 * Shows the captcha icon, the loading icon or the failure text; refreshCaptcha manages its
	 * click listener and cursor.
	 */
	private JLabel checkImgLabel;
	private JLabel errorLabel;
	private JPanel buttonBar;
	/**
	 * Enabled only while an account is bound.
	 */
	private JButton unboundBtn;
	private JButton okButton;
	private JButton cancelButton;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
