package info.ralmerix.digit.ui;

import info.ralmerix.api.domain.CreditsLog;
import info.ralmerix.api.domain.UserProfile;
import info.ralmerix.basic.ui.pub.util.DNTreeCreateTool;
import info.ralmerix.basic.ui.pub.util.DNTreeNode;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.common.DigitConstants;
import info.ralmerix.digit.ui.log.LogTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * Modal account dialog with two cards, picked from a tree: the user's profile with a
 * change-password form, and the credits log. The data of a card is reloaded each time the card is
 * selected.
 */
public class ProfileUI extends JDialog implements ActionListener {
	protected Logger log = Logger.getLogger(ProfileUI.class.getName());

	private static final String[] PROFILE_CAPTIONS = { "用户ID：", "用户名：", "用户等级：", "邮箱：", "积分：",
			"发布任务数：", "完成任务数：", "登录次数：", "注册时间：", "最后登录：", "最后登录IP：" };

	public ProfileUI(JFrame owner) {
		super(owner, true);
		initComponents();
	}

	/**
	 * Selects the tree child whose node name equals name. The selection is cleared first, so the
	 * listener fires and reloads the card even if it was already selected. An unknown name changes
	 * nothing.
	 */
	public void showCard(String name) {
		DNTreeNode root = (DNTreeNode) profileTree.getModel().getRoot();

		for (int i = 0; i < root.getChildCount(); i++) {
			DNTreeNode node = (DNTreeNode) root.getChildAt(i);
			if (name.equals(node.getNodeName())) {
				profileTree.clearSelection();
				// Row 0 is the root, so child i is at row i + 1.
				profileTree.setSelectionRow(i + 1);
				return;
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object o = event.getSource();
		if (o == changePwdButton) {
			onBoChangePwd();
		} else if (o == closeButton) {
			setVisible(false);
		}
	}

	class ProfileMenuItemListener implements TreeSelectionListener {

		@Override
		public void valueChanged(TreeSelectionEvent e) {
			DNTreeNode selectedNode = (DNTreeNode) profileTree.getLastSelectedPathComponent();
			// Null when the selection is cleared; the root row has no node name.
			if (selectedNode == null || selectedNode.getNodeName() == null) {
				return;
			}
			String nodeName = selectedNode.getNodeName();
			profileCard.show(profileCardPanel, nodeName);
			if ("card1".equals(nodeName)) {
				loadProfile();
			} else if ("card2".equals(nodeName)) {
				loadCreditsLog();
			}
		}

	}

	private void loadProfile() {
		new SwingWorker<UserProfile, Void>() {
			@Override
			protected UserProfile doInBackground() throws Exception {
				return digitContext.getProfile();
			}

			@Override
			protected void done() {
				UserProfile profile = null;
				try {
					profile = get();
				} catch (InterruptedException e) {
					log.error(e);
				} catch (ExecutionException e) {
					log.error(e);
				}

				if (profile == null) {
					JOptionPane.showMessageDialog(ProfileUI.this, "获取用户资料失败。");
					return;
				}

				String level = DigitConstants.USER_LEVEL_MAP.get(profile.getLevel());
				String credits = profile.getCredits() == null ? "" : profile.getCredits()
						.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
				String[] values = { String.valueOf(profile.getId()), profile.getUsername(),
						level != null ? level : String.valueOf(profile.getLevel()), profile.getEmail(), credits,
						String.valueOf(profile.getSubmitTaskCount()), String.valueOf(profile.getDoneTaskCount()),
						String.valueOf(profile.getLoginCount()), String.valueOf(profile.getCreated()),
						String.valueOf(profile.getLastLogin()), profile.getLastIp() };
				for (int i = 0; i < values.length; i++) {
					profileValues[i].setText(values[i]);
				}
			}
		}.execute();
	}

	private void loadCreditsLog() {
		new SwingWorker<List<CreditsLog>, Void>() {
			@Override
			protected List<CreditsLog> doInBackground() throws Exception {
				return digitContext.getUserCreditsLog();
			}

			@Override
			protected void done() {
				try {
					List<CreditsLog> logs = get();
					if (logs != null) {
						LogTable.getInstance().updateCreditsLog(logs);
					}
				} catch (InterruptedException e) {
					log.error(e);
				} catch (ExecutionException e) {
					log.error(e);
					JOptionPane.showMessageDialog(ProfileUI.this, "获取积分记录失败。");
				}
			}
		}.execute();
	}

	private void onBoChangePwd() {
		String oldPwd = new String(oldPwdField.getPassword());
		String newPwd = new String(newPwdField.getPassword());
		String confirmPwd = new String(confirmPwdField.getPassword());
		if (StringUtil.isEmpty(oldPwd) || StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(confirmPwd)) {
			JOptionPane.showMessageDialog(this, "原密码、新密码和重复新密码都不能为空！");
			return;
		}

		final JSONObject param = new JSONObject();
		param.put("old_password", oldPwd);
		param.put("password", newPwd);
		param.put("confirm_password", confirmPwd);

		changePwdButton.setEnabled(false);
		new SwingWorker<String, Void>() {
			@Override
			protected String doInBackground() throws Exception {
				return digitContext.changePwd(param);
			}

			@Override
			protected void done() {
				changePwdButton.setEnabled(true);
				try {
					String res = get();
					if (res == null) {
						oldPwdField.setText("");
						newPwdField.setText("");
						confirmPwdField.setText("");
						JOptionPane.showMessageDialog(ProfileUI.this, "密码修改成功！");
					} else {
						JOptionPane.showMessageDialog(ProfileUI.this, res, "消息", JOptionPane.ERROR_MESSAGE);
					}
				} catch (InterruptedException e) {
					log.error(e);
				} catch (ExecutionException e) {
					log.error(e);
					JOptionPane.showMessageDialog(ProfileUI.this, "修改密码失败！");
				}
			}
		}.execute();
	}

	private DigitContext digitContext = DigitContext.getInstance();

	/** Adds a caption in column 0 and the component in column 1 of the given row. */
	private void addRow(JPanel panel, int row, String caption, JComponent comp) {
		panel.add(new JLabel(caption), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 2, 10), 0, 0));
		panel.add(comp, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	}

	private void initComponents() {
		JPanel profilePane = new JPanel();
		JPanel profileMainPanel = new JPanel();
		JScrollPane profileScrollPane = new JScrollPane();
		profileTree = new JTree();
		profileCardPanel = new JPanel();
		JPanel myPanel = new JPanel();
		JPanel infoPanel = new JPanel();
		JPanel pwdPanel = new JPanel();
		JPanel creditsPanel = new JPanel();
		oldPwdField = new JPasswordField();
		newPwdField = new JPasswordField();
		confirmPwdField = new JPasswordField();
		changePwdButton = new JButton("修改密码");
		JPanel buttonBar = new JPanel();
		closeButton = new JButton("关闭");

		// ======== this ========
		setTitle("我的账户");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		profilePane.setBorder(new EmptyBorder(12, 12, 12, 12));
		profilePane.setLayout(new BorderLayout());
		profileMainPanel.setLayout(new BorderLayout());

		// ======== profileTree ========
		DNTreeNode myNode = new DNTreeNode("我的资料");
		myNode.setNodeName("card1");
		DNTreeNode creditsNode = new DNTreeNode("积分记录");
		creditsNode.setNodeName("card2");
		profileTree.setModel(DNTreeCreateTool.createTree(new DNTreeNode[] { myNode, creditsNode }, "我的账户"));
		profileTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		profileTree.addTreeSelectionListener(new ProfileMenuItemListener());
		profileScrollPane.setViewportView(profileTree);
		profileScrollPane.setPreferredSize(new Dimension(120, 0));
		profileMainPanel.add(profileScrollPane, BorderLayout.WEST);

		// ======== profileCardPanel ========
		profileCardPanel.setLayout(profileCard);

		// ---- card1: profile and change-password form ----
		myPanel.setBorder(new TitledBorder("我的资料"));
		myPanel.setLayout(new BorderLayout());
		infoPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
		infoPanel.setLayout(new GridBagLayout());
		profileValues = new JLabel[PROFILE_CAPTIONS.length];
		for (int i = 0; i < PROFILE_CAPTIONS.length; i++) {
			profileValues[i] = new JLabel();
			addRow(infoPanel, i, PROFILE_CAPTIONS[i], profileValues[i]);
		}
		myPanel.add(infoPanel, BorderLayout.NORTH);

		pwdPanel.setBorder(new TitledBorder("修改密码"));
		pwdPanel.setLayout(new GridBagLayout());
		addRow(pwdPanel, 0, "原密码：", oldPwdField);
		addRow(pwdPanel, 1, "新密码：", newPwdField);
		addRow(pwdPanel, 2, "重复新密码：", confirmPwdField);
		changePwdButton.addActionListener(this);
		pwdPanel.add(changePwdButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		myPanel.add(pwdPanel, BorderLayout.SOUTH);
		profileCardPanel.add(myPanel, "card1");

		// ---- card2: credits log ----
		creditsPanel.setBorder(new TitledBorder("积分记录"));
		creditsPanel.setLayout(new BorderLayout());
		creditsPanel.add(LogTable.getInstance().getTableWithScrollPane(), BorderLayout.CENTER);
		profileCardPanel.add(creditsPanel, "card2");

		profileMainPanel.add(profileCardPanel, BorderLayout.CENTER);
		profilePane.add(profileMainPanel, BorderLayout.CENTER);

		// ======== buttonBar ========
		buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
		buttonBar.setLayout(new GridBagLayout());
		((GridBagLayout) buttonBar.getLayout()).columnWidths = new int[] { 0, 80 };
		((GridBagLayout) buttonBar.getLayout()).columnWeights = new double[] { 1.0, 0.0 };
		closeButton.addActionListener(this);
		buttonBar.add(closeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		profilePane.add(buttonBar, BorderLayout.SOUTH);

		contentPane.add(profilePane, BorderLayout.CENTER);
		setSize(640, 540);
		setLocationRelativeTo(getOwner());
	}

	private CardLayout profileCard = new CardLayout();
	private JTree profileTree;
	private JPanel profileCardPanel;
	private JLabel[] profileValues;
	private JPasswordField oldPwdField;
	private JPasswordField newPwdField;
	private JPasswordField confirmPwdField;
	private JButton changePwdButton;
	private JButton closeButton;

}
