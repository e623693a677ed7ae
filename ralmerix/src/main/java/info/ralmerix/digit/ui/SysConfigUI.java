/*
 * Shows a modal settings dialog with a tree on the left whose selection switches the card on the
 * right: one card edits the task interval and the auto-hide flag, the other handles account login
 * and album binding kept in MogujieContext. On construction the widgets are built first, then the
 * saved base config is loaded on a worker thread and copied into the fields. Every button reports
 * to actionPerformed, which saves a JSON config through DigitContext on OK, reloads account data
 * on refresh, or logs in or out. Login changes come back through loginStatusChanged, which
 * rebuilds the album combo and enables or disables the account controls; mogujieAlbum is the model
 * shared by that method and the OK handler.
 */
package info.ralmerix.digit.ui;

import info.ralmerix.api.domain.UserTarget;
import info.ralmerix.api.target.LoginListener;
import info.ralmerix.basic.ui.pub.util.DNTreeCreateTool;
import info.ralmerix.basic.ui.pub.util.DNTreeNode;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.common.ClientConfig;
import info.ralmerix.digit.swing.layout.VerticalLayout;
import info.ralmerix.digit.target.mogujie.MogujieConstants;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.ui.like.LikeTable;
import info.ralmerix.digit.util.ClientUtil;
import info.ralmerix.digit.vo.client.BaseConfigVO;
import info.ralmerix.digit.vo.mogujie.AlbumVO;
import info.ralmerix.digit.vo.mogujie.EmptyAlbum;
import info.ralmerix.httpclient.common.ClientConstants;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import net.sf.json.JSONObject;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Modal dialog that is its own ActionListener for every button it wires up, and a LoginListener so
 * the account card can follow login changes; buttons are told apart by event source, except the
 * login button, which is matched by its action command.
 */
public class SysConfigUI extends JDialog implements ActionListener, LoginListener {
    /**
     * Logger for the handlers below, where most failures are logged and otherwise ignored.
     */
    protected Logger log = Logger.getLogger(SysConfigUI.class.getName());

    /**
     * The dialog is modal to owner. initComponents must run before initialize, because the
     * worker's done() writes into defaultTaskFreeText and autoHideDoneTask, which exist only once
     * the widgets are built.
     */
    public SysConfigUI(JFrame owner) {
        super(owner, true);
        initComponents();
        initialize();
    }

    private void initialize() {
        // getBaseConfig runs on a worker thread so the dialog can appear at once; done() runs on
        // the event thread, where Swing widgets may be touched.
        new SwingWorker<BaseConfigVO, Void>() {
            @Override
            protected BaseConfigVO doInBackground() throws Exception {
                return digitContext.getBaseConfig();
            }

            @Override
            protected void done() {
                // base stays null on either failure, so the fields keep their built-in values;
                // only an ExecutionException, meaning getBaseConfig threw, is reported to the
                // user.
                BaseConfigVO base = null;
                try {
                    base = get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(SysConfigUI.this, "获取用户基础信息失败。");
                }

                if (base != null) {
                    // The interval is shown as plain digits, e.g. 30 becomes "30", the same form
                    // the OK handler parses back.
                    defaultTaskFreeText.setText(base.getTaskInterval() + "");
                    autoHideDoneTask.setSelected(base.isAutoHideDoneTask());
                }
            }

        }.execute();

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Each button is matched by identity with its field; the login button falls through to the
        // last branch and is matched by action command instead.
        Object o = event.getSource();

        // Fetched once per event; the refresh worker below captures this same instance.
        MogujieContext mogujieContext = MogujieContext.getInstance();

        if (o == okButton) {
            // config collects everything OK saves: the key base_config always, the key album only
            // when the model has a selection.
            JSONObject config = new JSONObject();

            BaseConfigVO base = new BaseConfigVO();
            String defaultTaskFree = defaultTaskFreeText.getText();
            // An empty field falls back to ClientConfig.DEFAULT_TASK_INTERVAL; otherwise the text
            // is parsed, so "45" gives 45.
            int taskInterval = ClientConfig.DEFAULT_TASK_INTERVAL;
            if (!StringUtil.isEmpty(defaultTaskFree)) {
                taskInterval = Integer.parseInt(defaultTaskFree);
            }
            base.setTaskInterval(taskInterval);
            base.setAutoHideDoneTask(autoHideDoneTask.isSelected());
            config.put("base_config", base);

            // Reads the field model rather than asking the combo; the two are the same object only
            // after loginStatusChanged has installed it. A null selection, as with the empty model
            // used while logged out, leaves both MOGUJIE_ALBUM_BOUND and the album key untouched.
            AlbumVO boundAlbum = (AlbumVO) mogujieAlbum.getSelectedItem();
            System.out.println(boundAlbum);
            if (null != boundAlbum) {
                // EmptyAlbum.INSTANCE is the first entry added in loginStatusChanged and stands
                // for no binding: it clears MOGUJIE_ALBUM_BOUND, yet is still saved under album,
                // so the stored choice is overwritten as well.
                if (boundAlbum.equals(EmptyAlbum.INSTANCE)) {
					mogujieContext.removeAttribute(MogujieConstants.MOGUJIE_ALBUM_BOUND);
				} else {
					mogujieContext.setAttribute(MogujieConstants.MOGUJIE_ALBUM_BOUND, boundAlbum);
				}
				config.put("album", boundAlbum);
            }

            // setConfig comes first; if it throws, the comment-select refresh and the listener
            // notice are skipped and only the log records it, but the dialog is still hidden
            // below.
            try {
                digitContext.setConfig(config);
                likeTable.refreshCommentSelect();

				// Listeners are notified after the album attribute is set, so any that read
				// MOGUJIE_ALBUM_BOUND see the new value.
				mogujieContext.fireLoginStatusChanged();
            } catch (Exception e) {
                log.error(e);
            }

            this.setVisible(false);

        } else if (o == cancelButton) {
            // Cancel saves nothing; since the dialog is only hidden, edits stay in the widgets,
            // and initialize, which reloads them, runs only in the constructor.
            likeTable.refreshCommentSelect();
            this.setVisible(false);

        } else if (o == refreshBtn) {
            // Runs the reload off the event thread. The login flag and cached album list are
            // removed before index() so they are rebuilt rather than reused; the album list is
            // fetched again here, and the listeners are told in done(), on the event thread.
            new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception {
					if (!this.isCancelled()) {
						mogujieContext.removeAttribute(ClientConstants.CONTEXT_IS_ONLINE);
						mogujieContext.removeAttribute(MogujieConstants.MOGUJIE_ALBUM_LIST);
						mogujieContext.index();
						mogujieContext.getAlbums();
					}
                    return null;
                }

				@Override
				protected void done() {
					// get() rethrows any failure from doInBackground wrapped in an
					// ExecutionException; the user sees an error, yet listeners are still notified
					// below so the controls match whatever state the reload left.
					try {
						get();
					} catch (Exception e) {
						log.error(e);
						JOptionPane.showMessageDialog(SysConfigUI.this, "刷新蘑菇街账号信息失败。");
					}
					try {
						mogujieContext.fireLoginStatusChanged();
					} catch (Exception e) {
						log.error(e);
					}
				}
            }.execute();
        } else {
            String cmd = event.getActionCommand();
            if ("loginMogujie".equals(cmd)) {
				// The button toggles: when CONTEXT_IS_ONLINE holds true it logs out and notifies
				// listeners, otherwise it opens the login dialog.
				if (ValueUtils.getBoolean(mogujieContext.getAttribute(ClientConstants.CONTEXT_IS_ONLINE))) {
					try {
						mogujieContext.logout();
						mogujieContext.fireLoginStatusChanged();
					} catch (Exception e) {
						log.error(e);
					}
				} else {
					// 处理绑定目标相关
					if (!mogujieContext.hasAttribute(DigitContext.HAS_BOUND_ACCOUNT)) {
						// The account lookup runs only while HAS_BOUND_ACCOUNT is absent from
						// mogujieContext; a found target supplies the username put in the context
						// before the login dialog opens, and the flag written to digitContext
						// records whether one was found.
						try {
							UserTarget data = digitContext.getUserTarget(MogujieConstants.MOGUJIE_TARGET_ID);
                            if (data != null) {
								mogujieContext.setAttribute(ClientConstants.CONTEXT_USERNAME, data.getUsername());
							}
							digitContext.setAttribute(DigitContext.HAS_BOUND_ACCOUNT, data != null);
                        } catch (Exception e) {
                            log.error(e);
                        }
                    }
					// A new TargetLogin is made on each click, replacing the one in targetLogin;
					// the captcha is fetched before the dialog is shown so it opens with one
					// loaded.
					targetLogin = new TargetLogin(this, mogujieContext);
                    targetLogin.refreshCaptcha();
                    targetLogin.setVisible(true);
                }
            }
        }
	}

    /**
     * Switches the card panel to follow the tree: each DNTreeNode carries a nodeName equal to the
     * name its card was added under in sysCardPanel.
     */
    class SysMenuItemListener implements TreeSelectionListener {

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            DNTreeNode selectedNode = (DNTreeNode) sysTree.getLastSelectedPathComponent();
            String nodeName = selectedNode.getNodeName();
            // 直接根据selectedNode的名称切换相应的card即可
			sysCard.show(sysCardPanel, nodeName);
        }

    }

	/**
	 * Online, it labels the button for logout, shows the username and refills the album combo;
	 * offline, it empties the combo and disables the album and refresh controls.
	 */
	@Override
	public void loginStatusChanged() throws Exception {
		MogujieContext mogujieContext = MogujieContext.getInstance();
		if (ValueUtils.getBoolean(mogujieContext.getAttribute(ClientConstants.CONTEXT_IS_ONLINE), false)) {
			loginMoguBtn.setText("退出蘑菇街");
			loginMoguStatus.setText(ValueUtils.getString(mogujieContext.getAttribute(ClientConstants.CONTEXT_USERNAME)));
			// 处理album
			AlbumVO[] albums = mogujieContext.getAlbums();

			// A null album list leaves the previous model in place, but the controls are still
			// enabled below.
			if (albums != null) {
				// A fresh model replaces the field each time, so the OK handler, which reads
				// mogujieAlbum, sees the same list the combo shows. EmptyAlbum.INSTANCE goes first
				// as the no-binding choice; e.g. albums A and B give the entries EmptyAlbum, A, B.
				mogujieAlbum = new DefaultComboBoxModel();
				mogujieAlbum.addElement(EmptyAlbum.INSTANCE);
				for (AlbumVO album : albums) {
					mogujieAlbum.addElement(album);
				}
				moguAlbumCombo.setModel(mogujieAlbum);

                // The album saved in DigitContext is reselected only if ArrayUtils.contains, which
                // compares with equals, finds it in the fetched list; otherwise the first entry,
                // EmptyAlbum.INSTANCE, stays selected, since DefaultComboBoxModel selects the
                // first element added, and MOGUJIE_ALBUM_BOUND is left as it was.
                AlbumVO album = digitContext.getAlbum();
                if (ArrayUtils.contains(albums, album)) {
					mogujieContext.setAttribute(MogujieConstants.MOGUJIE_ALBUM_BOUND, album);
					mogujieAlbum.setSelectedItem(album);
                }
            }
            moguAlbumCombo.setEnabled(true);
            refreshBtn.setEnabled(true);

        } else {
            loginMoguBtn.setText("登录蘑菇街");
            loginMoguStatus.setText("(未登录)");
            // An empty model gives a null selection, so pressing OK while offline neither changes
            // MOGUJIE_ALBUM_BOUND nor writes the album key.
            mogujieAlbum = new DefaultComboBoxModel();
            moguAlbumCombo.setModel(mogujieAlbum);
            moguAlbumCombo.setEnabled(false);
            refreshBtn.setEnabled(false);
        }
    }

    /**
     * Shared instances come from getInstance; these initializers run before the constructor body,
     * so initComponents and initialize can use them.
     */
    LikeTable likeTable = LikeTable.getInstance();
    /**
     * Model read by the OK handler; loginStatusChanged replaces it and installs it in
     * moguAlbumCombo. Until then the combo keeps the model JComboBox made for itself, and the OK
     * handler sees this empty one.
     */
    DefaultComboBoxModel mogujieAlbum = new DefaultComboBoxModel();
    DigitContext digitContext = DigitContext.getInstance();
    DNTreeCreateTool treeTool = new DNTreeCreateTool();
    /**
     * Set on each login click and holds the most recent login dialog.
     */
    TargetLogin targetLogin;


    /**
     * Builds the widgets from the inside out, adding each panel to its parent once it is filled;
     * the fields declared at the end of the class are assigned here first.
     */
    private void initComponents() {
        sysPane = new JPanel();
        sysMainPanel = new JPanel();
        sysScrollPane = new JScrollPane();
        sysTree = new JTree();
        sysCardPanel = new JPanel();
        basePanel = new JPanel();
        defaultTaskFreeLabel = new JLabel();
        defaultTaskFreeText = new JTextField();
        defaultTaskSecondLabel = new JLabel();
        autoHideDoneTask = new JCheckBox();
        accountPanel = new JPanel();
        meiliPanel = new JPanel();
        meiliCtrlPanel = new JPanel();
        loginMeiliBtn = new JButton();
        loginMeiliStatus = new JLabel();
        meiliCtrlPanel2 = new JPanel();
        loginMeiliBtn2 = new JButton();
        loginMeiliStatus2 = new JLabel();
        moguPanel = new JPanel();
        moguCtrlPanel = new JPanel();
        loginMoguBtn = new JButton();
        loginMoguStatus = new JLabel();
        moguCtrlPanel2 = new JPanel();
        moguAlbumLabel = new JLabel();
        moguAlbumCombo = new JComboBox();
        refreshBtn = new JButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // ======== this ========
        setResizable(false);
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        // ======== sysPane ========
        {
            sysPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            sysPane.setLayout(new BorderLayout());

            // ======== sysMainPanel ========
            {
                sysMainPanel.setLayout(new BorderLayout());

                // ======== sysTree ========
                {
                // The node names card1 and card2 must equal the names passed to sysCardPanel.add
                // below, or CardLayout.show finds no card and leaves the current one showing.
                DNTreeNode baseNode = new DNTreeNode("基本设置");
                baseNode.setNodeName("card1");
                DNTreeNode accountNode = new DNTreeNode("账号绑定");
                accountNode.setNodeName("card2");

                sysTree.setModel(DNTreeCreateTool.createTree(new DNTreeNode[] { baseNode, accountNode }, "系统配置"));
                sysTree.addTreeSelectionListener(new SysMenuItemListener());

                    sysScrollPane.setViewportView(sysTree);
                }
                sysMainPanel.add(sysScrollPane, BorderLayout.WEST);

                // ======== sysCardPanel ========
                {
                    // sysCard was created by its field initializer, which runs before this method.
                    sysCardPanel.setLayout(sysCard);

                    // ======== basePanel ========
                    {
                        basePanel.setBorder(new TitledBorder(null, "\u57fa\u672c\u8bbe\u7f6e", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
                        // Column 1 holds the labels and the checkbox, column 2 is a 12-pixel gap,
                        // column 3 holds the text field, and column 4 has weight 1.0 and takes
                        // spare width. Row 7 has weight 1.0, so spare height goes below the used
                        // rows 2 and 6 and the controls stay near the top.
                        basePanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)basePanel.getLayout()).columnWidths = new int[] {34, 115, 12, 116, 0, 0};
                        ((GridBagLayout)basePanel.getLayout()).rowHeights = new int[] {15, 0, 0, 0, 0, 0, 0, 0, 0};
                        ((GridBagLayout)basePanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};
                        ((GridBagLayout)basePanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};

                        // ---- defaultTaskFreeLabel ----
                        defaultTaskFreeLabel.setText("\u9ed8\u8ba4\u4efb\u52a1\u6267\u884c\u95f4\u9694\uff1a");
                        basePanel.add(defaultTaskFreeLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));

                        // ---- defaultTaskFreeText ----
                        basePanel.add(defaultTaskFreeText, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));

                        // ---- defaultTaskSecondLabel ----
                        defaultTaskSecondLabel.setText("(\u79d2)");
                        basePanel.add(defaultTaskSecondLabel, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));

                        // ---- autoHideDoneTask ----
                        autoHideDoneTask.setText("\u81ea\u52a8\u9690\u85cf\u5df2\u5b8c\u6210\u4efb\u52a1");
                        // Right alignment puts the box and its text at the right end of its
                        // column-1 cell, which is stretched horizontally.
                        autoHideDoneTask.setHorizontalAlignment(SwingConstants.RIGHT);
                        basePanel.add(autoHideDoneTask, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    sysCardPanel.add(basePanel, "card1");

                    // ======== accountPanel ========
                    {
                        accountPanel.setBorder(new TitledBorder("\u8d26\u53f7\u7ed1\u5b9a"));
                        accountPanel.setLayout(new VerticalLayout());

                        // ======== meiliPanel ========
                        {
                            meiliPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                            meiliPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

                            // ======== meiliCtrlPanel ========
                            {
                                meiliCtrlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

                                // ---- loginMeiliBtn ----
                                loginMeiliBtn.setText("\u767b\u5f55\u7f8e\u4e3d\u8bf4");
                                loginMeiliBtn.addActionListener(this);
                                meiliCtrlPanel.add(loginMeiliBtn);

                                // ---- loginMeiliStatus ----
                                loginMeiliStatus.setText("text11111");
                                loginMeiliStatus.setPreferredSize(new Dimension(80, 15));
                                meiliCtrlPanel.add(loginMeiliStatus);
                            }
                            meiliPanel.add(meiliCtrlPanel);

                            // ======== meiliCtrlPanel2 ========
                            {
                                meiliCtrlPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

                                // ---- loginMeiliBtn2 ----
                                loginMeiliBtn2.setText("\u7ed1\u5b9a\u6742\u5fd7");
                                loginMeiliBtn2.addActionListener(this);
                                meiliCtrlPanel2.add(loginMeiliBtn2);

                                // ---- loginMeiliStatus2 ----
                                loginMeiliStatus2.setText("text");
                                loginMeiliStatus2.setPreferredSize(new Dimension(80, 15));
                                meiliCtrlPanel2.add(loginMeiliStatus2);
                            }
                            meiliPanel.add(meiliCtrlPanel2);
                        }

                        // ======== moguPanel ========
                        {
                            moguPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                            moguPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

                            // ======== moguCtrlPanel ========
                            {
                                moguCtrlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

                                // ---- loginMoguBtn ----
                                loginMoguBtn.setText("\u767b\u5f55\u8611\u83c7\u8857");
                                loginMoguBtn.addActionListener(this);
                                // actionPerformed recognizes this button by this command string
                                // rather than by identity.
                                loginMoguBtn.setActionCommand("loginMogujie");
                                moguCtrlPanel.add(loginMoguBtn);

                                // ---- loginMoguStatus ----
                                loginMoguStatus.setText("text");
                                loginMoguStatus.setPreferredSize(new Dimension(80, 15));
                                moguCtrlPanel.add(loginMoguStatus);
                            }
                            moguPanel.add(moguCtrlPanel);

                            // ======== moguCtrlPanel2 ========
                            {
                                moguCtrlPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

                                // ---- moguAlbumLabel ----
                                moguAlbumLabel.setText("\u7ed1\u5b9a\u4e13\u8f91");
                                moguCtrlPanel2.add(moguAlbumLabel);

                                // ---- moguAlbumCombo ----
                                moguAlbumCombo.setToolTipText("\u8bf7\u5e2e\u9876\u7528\u4e8e\u6536\u85cf\u5b9d\u8d1d\u7684\u4e13\u8f91");
                                moguAlbumCombo.setPreferredSize(new Dimension(80, 21));
                                moguCtrlPanel2.add(moguAlbumCombo);

                                // ---- refreshBtn ----
                                refreshBtn.addActionListener(this);
                                refreshBtn.setIcon(ClientUtil.getIcon("refresh.png"));
                                refreshBtn.setToolTipText("\u5237\u65b0\u4e13\u8f91");
                                moguCtrlPanel2.add(refreshBtn);
                            }
                            moguPanel.add(moguCtrlPanel2);
                        }
                        accountPanel.add(moguPanel);
                    }
                    sysCardPanel.add(accountPanel, "card2");
                }
                sysMainPanel.add(sysCardPanel, BorderLayout.CENTER);
            }
            sysPane.add(sysMainPanel, BorderLayout.CENTER);

            // ======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                // Column 0 has weight 1.0 and no content, pushing OK and Cancel to the right; they
                // sit in columns 1 and 2 with widths 85 and 80, and OK's 5-pixel right inset is
                // the gap between them.
                buttonBar.setLayout(new GridBagLayout());
                ((GridBagLayout)buttonBar.getLayout()).columnWidths = new int[] {0, 85, 80};
                ((GridBagLayout)buttonBar.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0};

                // ---- okButton ----
                okButton.setText("\u786e\u5b9a");
                okButton.addActionListener(this);
                buttonBar.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 5), 0, 0));

                // ---- cancelButton ----
                cancelButton.setText("\u53d6\u6d88");
                cancelButton.addActionListener(this);
                buttonBar.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            sysPane.add(buttonBar, BorderLayout.SOUTH);
        }
        contentPane.add(sysPane, BorderLayout.CENTER);
        // Size is set before setLocationRelativeTo(null), which centers the dialog on screen using
        // its current size; in the other order it would center a window that has not yet been
        // sized.
        setSize(627, 430);
        setLocationRelativeTo(null);

        initComponentsI18n();
    }

    private void initComponentsI18n() {
        // Loads the bundle named sys; if the bundle or the key is missing, getBundle or getString
        // throws MissingResourceException and construction fails.
        ResourceBundle bundle = ResourceBundle.getBundle("sys");
        setTitle(bundle.getString("SysConfigUI.this.title"));
    }


	/**
	 * Selects the tree child whose nodeName equals name, which fires SysMenuItemListener and shows
	 * that card; an unknown name changes nothing. The row is i + 1 because the root is taken to
	 * occupy row 0 with its children right after it, e.g. card2 at index 1 is row 2.
	 */
	public void showCard(String name) {
		DNTreeNode root = (DNTreeNode) sysTree.getModel().getRoot();

		for (int i = 0; i < root.getChildCount(); i++) {
			DNTreeNode node = (DNTreeNode) root.getChildAt(i);
			if (name.equals(node.getNodeName())) {
				sysTree.setSelectionRow(i + 1);
				return;
			}
		}
	}

    /**
     * Created by its initializer so it exists when initComponents sets it on sysCardPanel; the
     * panel and SysMenuItemListener share this one instance.
     */
    private CardLayout sysCard = new CardLayout();
    private JPanel sysPane;
    private JPanel sysMainPanel;
    private JScrollPane sysScrollPane;
    private JTree sysTree;
    private JPanel sysCardPanel;
    private JPanel basePanel;
    private JLabel defaultTaskFreeLabel;
    private JTextField defaultTaskFreeText;
    private JLabel defaultTaskSecondLabel;
    private JCheckBox autoHideDoneTask;
    private JPanel accountPanel;
    private JPanel meiliPanel;
    private JPanel meiliCtrlPanel;
    private JButton loginMeiliBtn;
    private JLabel loginMeiliStatus;
    private JPanel meiliCtrlPanel2;
    private JButton loginMeiliBtn2;
    private JLabel loginMeiliStatus2;
    private JPanel moguPanel;
    private JPanel moguCtrlPanel;
    private JButton loginMoguBtn;
    private JLabel loginMoguStatus;
    private JPanel moguCtrlPanel2;
    private JLabel moguAlbumLabel;
    private JComboBox moguAlbumCombo;
    private JButton refreshBtn;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;

}
