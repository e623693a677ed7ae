package info.ralmerix.digit.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog with a short read-only usage text.
 */
public class HelpUI extends JDialog implements ActionListener {

	private static final String HELP_TEXT = "一、账号绑定\n"
			+ "  在“系统 → 账号绑定”中登录蘑菇街账号，并选择用于收藏宝贝的专辑。分享商品前必须先绑定账号。\n"
			+ "二、分享商品\n"
			+ "  在“商品链接”中输入：链接 [分享内容]，即链接后空一格再写可选的分享内容，点击“添加”或回车。\n"
			+ "  也可“导入”每行一条的 .txt 文件。设置间隔秒数后点击“开始执行”。\n"
			+ "三、求喜欢\n"
			+ "  在“链接地址”中输入：链接 [喜欢数] [专辑数] [团购数]，链接后最多带三个整数，用空格分隔，省略的按 0 计。\n"
			+ "  可在“评论管理”中维护评论分类（每行一条评论），并在表格中为链接选择评论分类。\n"
			+ "  点击“开始执行”前会提示当前积分和所需积分。\n"
			+ "四、赚积分\n"
			+ "  登录后自动执行其他用户发布的任务来赚取积分，积分明细见“我的账户 → 积分记录”。\n"
			+ "五、求关注\n"
			+ "  通过“任务中心 → 求关注任务”输入求关注个数，每个关注消耗 2 积分。\n";

	public HelpUI(JFrame owner) {
		super(owner, true);
		initComponents();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == closeButton) {
			setVisible(false);
		}
	}

	private void initComponents() {
		JPanel helpPane = new JPanel();
		JTextArea helpArea = new JTextArea(HELP_TEXT);
		JPanel buttonBar = new JPanel();
		closeButton = new JButton("关闭");

		// ======== this ========
		setTitle("使用帮助");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		helpPane.setBorder(new EmptyBorder(12, 12, 12, 12));
		helpPane.setLayout(new BorderLayout(0, 10));

		helpArea.setEditable(false);
		helpArea.setLineWrap(true);
		helpArea.setCaretPosition(0);
		helpPane.add(new JScrollPane(helpArea), BorderLayout.CENTER);

		buttonBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		closeButton.addActionListener(this);
		buttonBar.add(closeButton);
		helpPane.add(buttonBar, BorderLayout.SOUTH);

		contentPane.add(helpPane, BorderLayout.CENTER);
		setSize(600, 420);
		setLocationRelativeTo(getOwner());
	}

	private JButton closeButton;

}
