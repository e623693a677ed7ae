/*
 * Shows a window with a login card and a registration card in one CardLayout, sharing a bottom
 * button bar whose two buttons change text and action command with the visible card. A login
 * request runs in a SwingWorker that calls DigitContext.login off the event thread. On success the
 * worker stores the session state in the shared DigitContext, loads a bound target account if one
 * exists, and builds MainUI. It then hides this window and shows the main one. Registration calls
 * DigitContext.register directly. The isLogining flag blocks every action while a login is in
 * progress.
 */
package info.ralmerix.digit.ui;

import info.ralmerix.api.domain.UserTarget;
import info.ralmerix.api.target.TargetContext;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.target.mogujie.MogujieConstants;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.util.ClientUtil;
import info.ralmerix.httpclient.common.ClientConstants;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

import net.sf.json.JSONObject;

import org.apache.http.client.ClientProtocolException;
import org.apache.log4j.Logger;

/**
 * 登录UI
 */
public class LoginUI extends JFrame implements ActionListener {

	private static final long serialVersionUID = 180010670794808082L;

	/**
	 * Performs one login attempt in the background. It yields the prepared main window, or null if
	 * the server refuses the login. Its String progress messages are written to loginErrorLabel.
	 */
	class LoadWorker extends SwingWorker<JFrame, String> {

		/**
		 * Built by onBoLogin with the keys login, password and autoLogin; the login key is read
		 * again when the username is stored.
		 */
		private JSONObject param;

		public LoadWorker(JSONObject param) {
			this.param = param;
		}

		/**
		 * Reached only from done(), so it runs on the event thread. It resets isLogining so the
		 * form accepts input again, shows the message and marks the context offline.
		 */
		private void fail(String message) {
			isLogining = false;
			loginErrorLabel.setText(message);
			digitContext.setAttribute(ClientConstants.CONTEXT_IS_ONLINE, Boolean.FALSE);
		}

		/**
		 * A cancelled worker skips the login entirely and returns null.
		 */
		@Override
		protected JFrame doInBackground() throws Exception {
			if (!isCancelled()) {
				publish("正在登录客户端...");
				if (digitContext.login(param)) {
					publish("登录成功，正在缓存用户信息...");
					// These are stored before the target account is loaded. If a later step
					// throws, the username and login parameter stay set, while done() calls
					// fail(), which resets only the online flag.
					digitContext.setAttribute(ClientConstants.CONTEXT_IS_ONLINE, Boolean.TRUE);
					digitContext.setAttribute(ClientConstants.CONTEXT_USERNAME, param.getString("login"));
					digitContext.setLoginParam(param);

					publish("正在检测蘑菇街账号...");
					// The target context is created on every successful login, but it is only
					// filled and initialized when an account is bound.
					TargetContext context = MogujieContext.newInstance();
					UserTarget data = digitContext.getUserTarget(MogujieConstants.MOGUJIE_TARGET_ID);
					if (data != null) {
						publish("已绑定蘑菇街账号，正在加载账号信息...");
						// The user id and name are set on the context first; after that,
						// initialize() and index() are called in that order.
						context.setAttribute(ClientConstants.CONTEXT_USERID, data.getUid());
						context.setAttribute(ClientConstants.CONTEXT_USERNAME, data.getUsername());
						context.initialize();
						context.index();
					}
					// Autoboxed to a Boolean that is true exactly when a bound account was found.
					digitContext.setAttribute(DigitContext.HAS_BOUND_ACCOUNT, data != null);

					publish("正在加载主窗口...");
					MainUI ui = new MainUI();
					// EXIT_ON_CLOSE is inherited from JFrame, so closing the main window ends the
					// program.
					ui.setDefaultCloseOperation(EXIT_ON_CLOSE);
					ui.setSize(890, 600);
					ui.setResizable(false);
					// pack() runs after setSize, so the window finally takes the preferred size of
					// its contents.
					ui.pack();
					return ui;
				}
				// A refused login returns null: done() then shows the server's reason, after every
				// progress message, and leaves the login window up.
			}
			return null;
		}

		/**
		 * The same label serves for validation errors, progress text and server messages, so each
		 * message replaces the one before it.
		 */
		@Override
		protected void process(List<String> midData) {
			// Swing may batch several publish() calls into one process() call; only the latest
			// message of each batch is shown.
			if (!isCancelled() && midData != null && midData.size() > 0) {
				loginErrorLabel.setText(midData.get(midData.size() - 1));
			}
		}

		/**
		 * Runs on the event thread, after every process() call. A null result shows the server's
		 * reason for the refused login. Any exception thrown in doInBackground reaches here as an
		 * ExecutionException and is shown as a generic connection-failure message.
		 */
		@Override
		protected void done() {
			JFrame mainFrame = null;
			try {
				// get() returns the frame built by doInBackground, or throws if that method
				// failed.
				mainFrame = get();
				if (mainFrame == null) {
					fail(digitContext.getResponseMessage());
				}
			} catch (InterruptedException e) {
				// An interrupt is only printed; mainFrame stays null, so the windows do not
				// change.
				e.printStackTrace();
			} catch (ExecutionException e) {
				fail("连接服务器失败！");
			}
			if (mainFrame != null) {
				// The login window is only hidden, not disposed.
				setVisible(false);
				mainFrame.setVisible(true);
			}
		}
	}

	protected Logger log = Logger.getLogger(LoginUI.class.getName());

	/**
	 * Read and written only on the event thread: it is set in onBoLogin and cleared in fail().
	 */
	private boolean isLogining = false;

	public LoginUI() {
		// initComponents must run first, because initialize writes into the text fields it
		// creates.
		initComponents();
		initialize();
	}

	/**
	 * Prefills the login card from the cached login parameter, if one exists.
	 */
	private void initialize() {
		// Any exception while reading the cached parameter or its two keys shows the cache path
		// and ends the program with status 0.
		try {
			JSONObject param = digitContext.getLoginParam();
			if (param != null) {
				loginUserText.setText(param.getString("login"));
				loginPassText.setText(param.getString("password"));
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "找不到缓存目录" + digitContext.getTempPath());
			System.exit(0);
		}
	}

	/**
	 * Dispatches by source type. Buttons are matched by action command, and text fields, which
	 * fire on Enter, are matched by identity.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (isLogining) {
			return;
		}
		Object o = e.getSource();
		// The command strings compared here are the ones set by onShowLoginPage and
		// onShowRegisterPage, and initially in initComponents.
		if (o instanceof JButton) {
			String cmd = e.getActionCommand();
			if ("goToReg".equals(cmd)) {
				onShowRegisterPage();
			} else if ("goToLogin".equals(cmd)) {
				onShowLoginPage();
			} else if ("login".equals(cmd)) {
				onBoLogin();
			} else if ("register".equals(cmd)) {
				onBoRegister();
			}
		} else if (o instanceof JTextField) {
			// JPasswordField extends JTextField, so the password fields land in this branch too.
			// Enter moves focus down each form, and on the last field it submits.
			if (o == loginUserText) {
				loginPassText.grabFocus();
			} else if (o == loginPassText) {
				onBoLogin();
			} else if (o == regUserText) {
				regPassText.grabFocus();
			} else if (o == regPassText) {
				regPass2Text.grabFocus();
			} else if (o == regPass2Text) {
				regEmailText.grabFocus();
			} else if (o == regEmailText) {
				onBoRegister();
			}
		}
	}

	/**
	 * Clears the login fields, including any values filled in by initialize(). It also sets the
	 * remember-me box back to checked.
	 */
	private void initLoginPane() {
		loginUserText.setText("");
		loginPassText.setText("");
		loginCheck.setSelected(true);
		loginUserText.grabFocus();
	}

	private void initRegisterPane() {
		regUserText.setText("");
		regErrorLabel.setText("");
		regPassText.setText("");
		regPass2Text.setText("");
		regEmailText.setText("");
		regUserText.grabFocus();
	}

	/**
	 * The switch and OK buttons are shared by both cards. Their text and command are swapped
	 * together with the card, so actionPerformed runs the action that matches the visible form.
	 * The card names here must match those used when the cards are added.
	 */
	private void onShowLoginPage() {
		switchBtn.setActionCommand("goToReg");
		switchBtn.setText("<<去注册");
		loginCard.show(cardPanel, "card1");
		okButton.setText("登录");
		okButton.setActionCommand("login");
		initLoginPane();
	}

	private void onShowRegisterPage() {
		switchBtn.setActionCommand("goToLogin");
		switchBtn.setText("<<去登录");
		loginCard.show(cardPanel, "card2");
		okButton.setText("注册");
		okButton.setActionCommand("register");
		initRegisterPane();
	}

	/**
	 * Checks the username and then the password; the first empty field shows its message and stops
	 * the attempt.
	 */
	private void onBoLogin() {
		String username = loginUserText.getText();
		// getPassword() returns a char array, which is turned into a String for the JSON
		// parameter.
		String password = new String(loginPassText.getPassword());
		boolean autoLogin = loginCheck.isSelected();
		if (StringUtil.isEmpty(username)) {
			loginErrorLabel.setText("用户名不能为空!");
			return;
		}
		if (StringUtil.isEmpty(password)) {
			loginErrorLabel.setText("密码不能为空!");
			return;
		}
		JSONObject param = new JSONObject();
		param.put("login", username);
		param.put("password", password);
		param.put("autoLogin", autoLogin);
		// Set on the event thread before the worker starts, so a second click is ignored. While this
		// stays true, actionPerformed ignores every button and Enter key. Only fail() resets it, so
		// after a successful login it stays true.
		isLogining = true;
		new LoadWorker(param).execute();
	}

	private void onBoRegister() {
		String username = regUserText.getText();
		String password = new String(regPassText.getPassword());
		String password2 = new String(regPass2Text.getPassword());
		String email = regEmailText.getText();
		regIntroduceText.getText();
		if (StringUtil.isEmpty(username)) {
			regErrorLabel.setText("必须输入用户名!");
			return;
		}
		if (StringUtil.isEmpty(password)) {
			regErrorLabel.setText("必须输入密码!");
			return;
		}
		if (StringUtil.isEmpty(password2)) {
			regErrorLabel.setText("必须输入第二次密码!");
			return;
		}
		if (StringUtil.isEmpty(email)) {
			regErrorLabel.setText("必须输入邮箱!");
			return;
		}
		// Lengths count Java chars, so "abcd" passes this check and "abc" does not.
		if (username.length() < 4) {
			regErrorLabel.setText("用户名不能小于4位!");
			return;
		}
		if (password.length() < 5) {
			regErrorLabel.setText("密码不能小于5位!");
			return;
		}
		if (!password.equals(password2)) {
			regErrorLabel.setText("两次密码输入不一致!");
			return;
		}
		if (!email.matches("^.+@.+\\.\\w+$")) {
			regErrorLabel.setText("邮箱不合法!");
			return;
		}
		// The confirmation is sent alongside the password even though the two were already
		// compared to be equal above.
		JSONObject param = new JSONObject();
		param.put("username", username);
		param.put("password", password);
		param.put("confirm_password", password2);
		param.put("email", email);
		// Unlike login, registration runs synchronously on the event thread.
		try {
			// A null result means success; any other value is the server's error text, shown in
			// the label. I/O failures are printed and shown in the label as a connection failure.
			String res = digitContext.register(param);
			if (res != null) {
				regErrorLabel.setText(res);
			} else {
				// On success the form is cleared and a confirmation is shown. onShowLoginPage then
				// also clears the login fields, so the new username is not carried over.
				initRegisterPane();
				JOptionPane.showMessageDialog(this, username + "：注册成功!");
				onShowLoginPage();
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException; both are handled the same way.
			e.printStackTrace();
			regErrorLabel.setText("连接服务器失败！");
		} catch (IOException e) {
			e.printStackTrace();
			regErrorLabel.setText("连接服务器失败！");
		}
	}

	/**
	 * Builds the component tree: dialogPane holds the button bar to the south and the card panel
	 * to the north. This frame is registered as the action listener for both buttons and every
	 * form field.
	 */
	private void initComponents() {
		dialogPane = new JPanel();
		buttonBar = new JPanel();
		switchBtn = new JButton();
		okButton = new JButton();
		cardPanel = new JPanel();
		loginPanel = new JPanel();
		loginTitlePanel = new JPanel();
		loginTitleLabel = new JLabel();
		loginFormPanel = new JPanel();
		loginUserNameLabel = new JLabel();
		loginUserText = new JTextField();
		loginPassLabel = new JLabel();
		loginPassText = new JPasswordField();
		loginCheck = new JCheckBox();
		loginErrorLabel = new JLabel();
		registerPane = new JPanel();
		regTitlePanel = new JPanel();
		regTitleLabel = new JLabel();
		regFormPanel = new JPanel();
		regUserLabel = new JLabel();
		regUserText = new JTextField();
		regPassLabel = new JLabel();
		regPassText = new JPasswordField();
		regPass2Label = new JLabel();
		regPass2Text = new JPasswordField();
		regEmailLabel = new JLabel();
		regEmailText = new JTextField();
		regEmailRemark = new JLabel();
		regIntroduceLabel = new JLabel();
		regIntroduceText = new JTextField();
		regIntroduceRemark = new JLabel();
		regErrorLabel = new JLabel();

		//======== this ========
		setResizable(false);
		setTitle(digitContext.getAppTitle() + " - 用户登录");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setLayout(new BorderLayout());

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				// The middle column is 0 wide, has weight 1.0 and stays empty, so it takes all
				// extra width and pushes switchBtn to the left edge and okButton to the right.
				buttonBar.setLayout(new GridBagLayout());
				((GridBagLayout) buttonBar.getLayout()).columnWidths = new int[] { 87, 0, 80 };
				((GridBagLayout) buttonBar.getLayout()).columnWeights = new double[] { 0.0, 1.0, 0.0 };

				//---- switchBtn ----
				switchBtn.setText("<<\u53bb\u6ce8\u518c");
				// Clicking this button does not take focus away from the form fields.
				switchBtn.setFocusable(false);
				// This matches the login card, which CardLayout shows first because it is the
				// first card added.
				switchBtn.setActionCommand("goToReg");
				switchBtn.addActionListener(this);
				buttonBar.add(switchBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 5), 0, 0));

				//---- okButton ----
				okButton.setText("\u767b\u5f55");
				okButton.setActionCommand("login");
				okButton.addActionListener(this);
				buttonBar.add(okButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
			}
			dialogPane.add(buttonBar, BorderLayout.SOUTH);

			//======== cardPanel ========
			{
				// loginCard is created by a field initializer, which runs before the constructor
				// body, so it is already set here.
				cardPanel.setLayout(loginCard);

				//======== loginPanel ========
				{
					loginPanel.setLayout(new BorderLayout());

					//======== loginTitlePanel ========
					{
						loginTitlePanel.setLayout(new FlowLayout());

						//---- loginTitleLabel ----
						loginTitleLabel.setText("\u7528\u6237\u767b\u5f55");
						loginTitleLabel.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 20));
						loginTitlePanel.add(loginTitleLabel);
					}
					loginPanel.add(loginTitlePanel, BorderLayout.NORTH);

					//======== loginFormPanel ========
					{
						// Rows alternate between spacers and content. The labels sit in column 1
						// and the inputs in column 2, on rows 1, 3 and 5, and column 0 is a blank
						// 82-pixel margin. The tiny last-row and last-column weights take any
						// leftover space, so the sized cells keep their widths.
						loginFormPanel.setLayout(new GridBagLayout());
						((GridBagLayout) loginFormPanel.getLayout()).columnWidths = new int[] { 82, 65, 192, 0 };
						((GridBagLayout) loginFormPanel.getLayout()).rowHeights = new int[] { 30, 20, 25, 20, 25, 20, 25, 15, 0 };
						((GridBagLayout) loginFormPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };
						((GridBagLayout) loginFormPanel.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4 };

						//---- loginUserNameLabel ----
						loginUserNameLabel.setText("\u7528\u6237\u540d\uff1a");
						loginFormPanel.add(loginUserNameLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 5), 0, 0));

						//---- loginUserText ----
						loginUserText.addActionListener(this);
						loginFormPanel.add(loginUserText, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

						//---- loginPassLabel ----
						loginPassLabel.setText("\u5bc6\u7801\uff1a");
						loginFormPanel.add(loginPassLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 5), 0, 0));

						//---- loginPassText ----
						loginPassText.addActionListener(this);
						loginFormPanel.add(loginPassText, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

						//---- loginCheck ----
						loginCheck.setText("\u8bb0\u4f4f\u6211");
						loginCheck.setSelected(true);
						loginFormPanel.add(loginCheck, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));
						// Spans both the label and the input columns on row 7, below the check
						// box.
						loginFormPanel.add(loginErrorLabel, new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
					}
					loginPanel.add(loginFormPanel, BorderLayout.CENTER);
				}
				cardPanel.add(loginPanel, "card1");

				//======== registerPane ========
				{
					registerPane.setLayout(new BorderLayout());

					//======== regTitlePanel ========
					{
						regTitlePanel.setLayout(new FlowLayout());

						//---- regTitleLabel ----
						regTitleLabel.setText("\u7528\u6237\u6ce8\u518c");
						regTitleLabel.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 20));
						regTitlePanel.add(regTitleLabel);
					}
					registerPane.add(regTitlePanel, BorderLayout.NORTH);

					//======== regFormPanel ========
					{
						// Uses the same column plan as the login form; the fields sit on rows 1,
						// 3, 5 and 7, the email remark on row 8, and the error label on row 11.
						regFormPanel.setLayout(new GridBagLayout());
						((GridBagLayout) regFormPanel.getLayout()).columnWidths = new int[] { 82, 65, 192, 0 };
						((GridBagLayout) regFormPanel.getLayout()).rowHeights = new int[] { 15, 20, 10, 20, 10, 20, 10, 20, 20, 20, 20, 0, 0, 0 };
						((GridBagLayout) regFormPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };
						((GridBagLayout) regFormPanel.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4 };

						//---- regUserLabel ----
						regUserLabel.setText("\u7528\u6237\u540d\uff1a");
						regFormPanel.add(regUserLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 5), 0, 0));

						//---- regUserText ----
						regUserText.addActionListener(this);
						regFormPanel.add(regUserText, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

						//---- regPassLabel ----
						regPassLabel.setText("\u5bc6\u7801\uff1a");
						regFormPanel.add(regPassLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 5), 0, 0));

						//---- regPassText ----
						regPassText.addActionListener(this);
						regFormPanel.add(regPassText, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

						//---- regPass2Label ----
						regPass2Label.setText("\u91cd\u590d\u5bc6\u7801\uff1a");
						regFormPanel.add(regPass2Label, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 5), 0, 0));

						//---- regPass2Text ----
						regPass2Text.addActionListener(this);
						regFormPanel.add(regPass2Text, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

						//---- regEmailLabel ----
						regEmailLabel.setText("\u90ae\u7bb1\uff1a");
						regFormPanel.add(regEmailLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 5), 0, 0));

						//---- regEmailText ----
						regEmailText.addActionListener(this);
						regFormPanel.add(regEmailText, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));

						//---- regEmailRemark ----
						regEmailRemark.setText("(\u7528\u4e8e\u53d6\u56de\u5bc6\u7801)");
						regFormPanel.add(regEmailRemark, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));
						regFormPanel.add(regErrorLabel, new GridBagConstraints(1, 11, 2, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 5, 0), 0, 0));
					}
					registerPane.add(regFormPanel, BorderLayout.CENTER);
				}
				cardPanel.add(registerPane, "card2");
			}
			// Placed NORTH, so the card panel keeps its preferred height and sits above the button
			// bar.
			dialogPane.add(cardPanel, BorderLayout.NORTH);
		}
		contentPane.add(dialogPane, BorderLayout.CENTER);
		// A fixed 460x365 size is set after the layout is built.
		setSize(460, 365);
		// This frame is created without an owner, so getOwner() is null here and the window is
		// centered on the screen.
		setLocationRelativeTo(getOwner());
		setIconImage(ClientUtil.getImage("fav_icon_yaya.png"));
	}

	/**
	 * This shared instance holds the session state read and written by login, registration and the
	 * worker. Like loginCard, it is assigned before the constructor body runs, so initComponents
	 * can already call getAppTitle().
	 */
	private DigitContext digitContext = DigitContext.getInstance();
	private CardLayout loginCard = new CardLayout();
	private JPanel dialogPane;
	private JPanel buttonBar;
	private JButton switchBtn;
	private JButton okButton;
	private JPanel cardPanel;
	private JPanel loginPanel;
	private JPanel loginTitlePanel;
	private JLabel loginTitleLabel;
	private JPanel loginFormPanel;
	private JLabel loginUserNameLabel;
	private JTextField loginUserText;
	private JLabel loginPassLabel;
	private JPasswordField loginPassText;
	private JCheckBox loginCheck;
	private JLabel loginErrorLabel;
	private JPanel registerPane;
	private JPanel regTitlePanel;
	private JLabel regTitleLabel;
	private JPanel regFormPanel;
	private JLabel regUserLabel;
	private JTextField regUserText;
	private JLabel regPassLabel;
	private JPasswordField regPassText;
	private JLabel regPass2Label;
	private JPasswordField regPass2Text;
	private JLabel regEmailLabel;
	private JTextField regEmailText;
	private JLabel regEmailRemark;
	private JLabel regIntroduceLabel;
	private JTextField regIntroduceText;
	private JLabel regIntroduceRemark;
	private JLabel regErrorLabel;
}
