package info.ralmerix.digit.ui;

import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.digit.common.DigitConstants;
import info.ralmerix.digit.core.CommentManager;
import info.ralmerix.digit.ui.like.LikeTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog managing the comment categories of CommentManager: the list on the left, the
 * comments of the selected category (one a line) on the right. Closing it refreshes the comment
 * choices of the like table.
 */
public class CommentUI extends JDialog implements ActionListener {

	public CommentUI(JFrame owner) {
		super(owner, true);
		initComponents();
		updateContent();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object o = event.getSource();
		if (o == addButton) {
			onBoAdd();
		} else if (o == renameButton) {
			onBoRename();
		} else if (o == deleteButton) {
			onBoDelete();
		} else if (o == saveButton) {
			String catName = getSelectedCat();
			if (catName != null) {
				commentManager.setCommentContent(catName, contentArea.getText());
				updateContent();
				JOptionPane.showMessageDialog(this, "评论已保存。");
			}
		} else if (o == closeButton) {
			closeDialog();
		}
	}

	private void onBoAdd() {
		if (commentManager.getCatSize() >= DigitConstants.MAX_COMMENT_CAT_NUM) {
			JOptionPane.showMessageDialog(this, "评论分类最多只能有" + DigitConstants.MAX_COMMENT_CAT_NUM + "个！");
			return;
		}
		String name = JOptionPane.showInputDialog(this, "请输入分类名称：", "添加分类", JOptionPane.QUESTION_MESSAGE);
		if (name == null) {
			return;
		}
		name = name.trim();
		if (StringUtil.isEmpty(name)) {
			JOptionPane.showMessageDialog(this, "分类名称不能为空！");
		} else if (commentManager.isCatExist(name)) {
			JOptionPane.showMessageDialog(this, "分类“" + name + "”已经存在！");
		} else if (commentManager.addCommentCat(name)) {
			catList.setSelectedValue(name, true);
		} else {
			JOptionPane.showMessageDialog(this, "添加分类失败！");
		}
	}

	private void onBoRename() {
		String current = getSelectedCat();
		if (current == null) {
			return;
		}
		String name = (String) JOptionPane.showInputDialog(this, "请输入新的分类名称：", "重命名分类",
				JOptionPane.QUESTION_MESSAGE, null, null, current);
		if (name == null) {
			return;
		}
		name = name.trim();
		if (StringUtil.isEmpty(name)) {
			JOptionPane.showMessageDialog(this, "分类名称不能为空！");
		} else if (name.equals(current)) {
			return;
		} else if (commentManager.isCatExist(name)) {
			JOptionPane.showMessageDialog(this, "分类“" + name + "”已经存在！");
		} else {
			commentManager.changeCommentCat(current, name);
			catList.setSelectedValue(name, true);
		}
	}

	private void onBoDelete() {
		String current = getSelectedCat();
		if (current == null) {
			return;
		}
		int res = JOptionPane.showConfirmDialog(this, "确定要删除分类“" + current + "”及其所有评论吗？", "提示",
				JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.YES_OPTION) {
			if (!commentManager.removeCommentCat(current)) {
				JOptionPane.showMessageDialog(this, "删除分类失败！");
			}
			updateContent();
		}
	}

	private String getSelectedCat() {
		return (String) catList.getSelectedValue();
	}

	/** Shows the comments of the selected category; with none selected, the editor is disabled. */
	private void updateContent() {
		String catName = getSelectedCat();
		String content = catName == null ? null : commentManager.getCommentContent(catName);
		contentArea.setText(content == null ? "" : content);
		contentArea.setCaretPosition(0);
		contentArea.setEnabled(catName != null);
		saveButton.setEnabled(catName != null);
		renameButton.setEnabled(catName != null);
		deleteButton.setEnabled(catName != null);
	}

	private void closeDialog() {
		LikeTable.getInstance().refreshCommentSelect();
		setVisible(false);
	}

	private CommentManager commentManager = CommentManager.getInstance();

	private void initComponents() {
		JPanel commentPane = new JPanel();
		JPanel catPanel = new JPanel();
		JPanel catButtonPanel = new JPanel();
		JPanel contentPanel = new JPanel();
		JPanel contentButtonPanel = new JPanel();
		JPanel buttonBar = new JPanel();
		catList = new JList(commentManager.getCommentCat());
		contentArea = new JTextArea();
		addButton = new JButton("添加");
		renameButton = new JButton("重命名");
		deleteButton = new JButton("删除");
		saveButton = new JButton("保存");
		closeButton = new JButton("关闭");

		// ======== this ========
		setTitle("评论管理");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				LikeTable.getInstance().refreshCommentSelect();
			}
		});
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		commentPane.setBorder(new EmptyBorder(12, 12, 12, 12));
		commentPane.setLayout(new BorderLayout(10, 0));

		// ======== catPanel ========
		catPanel.setBorder(new TitledBorder("评论分类"));
		catPanel.setLayout(new BorderLayout(0, 5));
		catPanel.setPreferredSize(new Dimension(240, 0));
		catList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		catList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					updateContent();
				}
			}
		});
		catPanel.add(new JScrollPane(catList), BorderLayout.CENTER);
		catButtonPanel.setLayout(new GridLayout(1, 3, 5, 0));
		addButton.addActionListener(this);
		renameButton.addActionListener(this);
		deleteButton.addActionListener(this);
		catButtonPanel.add(addButton);
		catButtonPanel.add(renameButton);
		catButtonPanel.add(deleteButton);
		catPanel.add(catButtonPanel, BorderLayout.SOUTH);
		commentPane.add(catPanel, BorderLayout.WEST);

		// ======== contentPanel ========
		contentPanel.setBorder(new TitledBorder("评论内容（每行一条）"));
		contentPanel.setLayout(new BorderLayout(0, 5));
		contentPanel.add(new JScrollPane(contentArea), BorderLayout.CENTER);
		contentButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		saveButton.addActionListener(this);
		contentButtonPanel.add(saveButton);
		contentPanel.add(contentButtonPanel, BorderLayout.SOUTH);
		commentPane.add(contentPanel, BorderLayout.CENTER);

		// ======== buttonBar ========
		buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
		buttonBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		closeButton.addActionListener(this);
		buttonBar.add(closeButton);
		commentPane.add(buttonBar, BorderLayout.SOUTH);

		contentPane.add(commentPane, BorderLayout.CENTER);
		setSize(660, 420);
		setLocationRelativeTo(getOwner());
	}

	private JList catList;
	private JTextArea contentArea;
	private JButton addButton;
	private JButton renameButton;
	private JButton deleteButton;
	private JButton saveButton;
	private JButton closeButton;

}
