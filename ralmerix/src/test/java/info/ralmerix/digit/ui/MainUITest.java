/*
 * Runs the main window and its task flows in name order against one StandIn server, with state
 * carried from test to test. The a_ tests check the account card and dialogs, b_ and c_ spend the
 * owner's credits on follow and like tasks, d_ has a second user earn tasks, e_ has a third share
 * goods, and f_ checks a failed submission. The owner's credits go 100, 94, 88, and the earner
 * ends at 102.
 */
package info.ralmerix.digit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.ralmerix.api.domain.UserTask;
import info.ralmerix.api.target.LoginListener;
import info.ralmerix.basic.util.EncoderUtil;
import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.StandIn;
import info.ralmerix.digit.core.CommentManager;
import info.ralmerix.digit.scheduler.like.LikeTask;
import info.ralmerix.digit.scheduler.share.ShareTask;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.task.BasicTaskManager;
import info.ralmerix.digit.task.TaskManager;
import info.ralmerix.digit.ui.earn.EarnTable;
import info.ralmerix.digit.ui.like.LikeTable;
import info.ralmerix.digit.ui.log.LogTable;
import info.ralmerix.digit.ui.share.ShareTable;
import info.ralmerix.digit.vo.client.BaseConfigVO;
import info.ralmerix.digit.vo.pub.GoodsVO;
import info.ralmerix.digit.vo.pub.LikeVO;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main window and its tasks as the program runs them: alice's owner asks for likes and
 * follows, carol's user earns them, bob's user shares goods.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainUITest {

	private static MainUI ui;

	private static DigitContext digit;

	private static final TaskManager tasks = BasicTaskManager.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		// The owner logs in and binds a site account before MainUI is built. Earning is then
		// stopped, so nothing is earned until d_ starts it.
		StandIn.start();
		digit = DigitContext.getInstance();
		StandIn.login("owner", "owner1");
		StandIn.bindSite("alice", "alice123");
		ui = new MainUI();
		digit.stopEarn();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 200 ms and fails with "timed out" once 20 seconds have passed.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	/**
	 * Gives each row's status attribute, in row order.
	 */
	private static List<Object> statuses(List<SuperVO> rows) {
		List<Object> list = new ArrayList<Object>();
		for (SuperVO row : rows) {
			list.add(row.getAttributeValue("status"));
		}
		return list;
	}

	private static String credits() throws Exception {
		return digit.getProfile().getCredits().toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared on the object's own class are found, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Waits for a message dialog, closes it and gives its message. */
	private static String message() throws Exception {
		// Collects each showing dialog whose first content component is a JOptionPane, closes the
		// first one's window on the event thread, and returns its message as a string.
		final List<JOptionPane> panes = new CopyOnWriteArrayList<JOptionPane>();
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					panes.add((JOptionPane) ((JDialog) window).getContentPane().getComponent(0));
				}
			}
			return !panes.isEmpty();
		});
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(panes.get(0)).dispose());
		return String.valueOf(panes.get(0).getMessage());
	}

	private static void opens(final JDialog dialog) throws Exception {
		// The dialog is shown with invokeLater so the test thread does not wait on setVisible,
		// which does not return while a modal dialog is open; it is hidden once it shows.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		waitFor(dialog::isShowing);
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
	}

	@Test
	public void a_accountCardRefreshesOnTheEventThreadAndLogsTheBoundAccountInAgain() throws Exception {
		MogujieContext site = MogujieContext.getInstance();
		List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
		// Records, for each login callback, whether it ran on the event thread; one refresh click
		// must give exactly one callback, and it must run on that thread.
		LoginListener listener = () -> onEventThread.add(SwingUtilities.isEventDispatchThread());
		site.addLoginListener(listener);
		JButton refresh = field(ui.sysConfig, "refreshBtn"), login = field(ui.sysConfig, "loginMoguBtn");
		SwingUtilities.invokeAndWait(refresh::doClick);
		waitFor(() -> !onEventThread.isEmpty());
		SwingUtilities.invokeAndWait(() -> site.removeLoginListener(listener));
		assertEquals(Arrays.asList(true), onEventThread);

		SwingUtilities.invokeAndWait(login::doClick);
		// The second click is queued, and the test waits until the dialog's captcha label carries
		// the expected tooltip. The fields are then filled and OK is clicked, and the bound
		// account must end up logged in with its user name kept.
		SwingUtilities.invokeLater(login::doClick);
		waitFor(() -> ui.sysConfig.targetLogin != null
				&& "点击刷新".equals(((JLabel) field(ui.sysConfig.targetLogin, "checkImgLabel")).getToolTipText()));
		TargetLogin dialog = ui.sysConfig.targetLogin;
		JTextField user = field(dialog, "userText"), check = field(dialog, "checkText");
		JPasswordField password = field(dialog, "passText");
		JButton ok = field(dialog, "okButton");
		assertEquals("alice", user.getText());
		SwingUtilities.invokeAndWait(() -> {
			password.setText("alice123");
			check.setText(StandIn.captcha());
		});
		SwingUtilities.invokeLater(ok::doClick);
		waitFor(() -> !dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(Boolean.TRUE, site.getAttribute("context.is.login"));
		assertEquals("alice", user.getText());
	}

	@Test
	public void a_screensBuildAndEachDialogOpens() throws Exception {
		// Both titles carry the program version 1.2.
		assertTrue(new LoginUI().getTitle().endsWith(" v1.2 - 用户登录"));
		assertTrue(ui.getTitle().endsWith(" v1.2"));
		opens(ui.sysConfig);
		opens(new TargetLogin(ui.sysConfig, MogujieContext.getInstance()));
		opens(ui.comment);
		opens(ui.about);
		opens(ui.help);
		ui.profile.showCard("card2");
		opens(ui.profile);
		// The log table fills later, so the test waits for it; its first row's reason is the
		// registration entry.
		waitFor(() -> LogTable.getInstance().getRowCount() > 0);
		assertEquals("用户注册", LogTable.getInstance().getTableModel().getValueAt(0, "reason"));
	}

	@Test
	public void b_followTaskCostsTwoCreditsEach() throws Exception {
		JSONObject follow = new JSONObject();
		follow.put("url", "http://www.mogujie.com/cover/u/10001");
		follow.put("code", 5);
		follow.put("target_uid", "10001");
		follow.put("secret", EncoderUtil.encode("10001"));
		follow.put("task_count", 3);
		// Three follows cost 6 credits at 2 each, taking 100 to 94. Fifty would need 100, so the
		// server refuses and states the needed and remaining amounts.
		assertEquals(null, digit.submitTask(follow));
		assertEquals("94.0", credits());
		follow.put("task_count", 50);
		assertEquals("积分不足：需要100.0，剩余94.0", digit.submitTask(follow));
	}

	@Test
	public void c_likeTaskSubmitsEachRowAndStopsItself() throws Exception {
		CommentManager.getInstance().addCommentCat("flow");
		CommentManager.getInstance().setCommentContent("flow", "好看\n真便宜");
		LikeTable table = LikeTable.getInstance();
		// Three rows are added: a note asking one like, album entry and group buy, a note asking
		// one like, and an unknown note. One row is then given the flow category.
		table.addLike("http://www.mogujie.com/note/20001 1 1 1");
		table.addLike("http://www.mogujie.com/note/20002 1");
		table.addLike("http://www.mogujie.com/note/99999 1");
		((LikeVO) table.getTableModel().getValue(1)).setCatName("flow");

		digit.startLike();
		// startLike ends its own task; the test waits for isEmpty and for no LikeTask to remain in
		// the task manager.
		waitFor(() -> table.isEmpty() && !tasks.existsTask(new LikeTask()));

		// The unknown note's row ends with a different status from the other two, and the owner's
		// credits fall from 94 to 88.
		assertEquals(Arrays.asList(3, 3, 101), statuses(table.getTableModel().getValues()));
		assertEquals("88.0", credits());
		CommentManager.getInstance().removeCommentCat("flow");
	}

	@Test
	public void d_secondAccountEarnsThemOnTheSite() throws Exception {
		digit.logout();
		StandIn.login("earner", "earner1");
		StandIn.bindSite("carol", "carol123");
		digit.startEarn();
		final EarnTable table = EarnTable.getInstance();
		// Earning runs until the first earn row reaches status 3. Seven rows were offered, the
		// earner's 100 credits rise to 102, and the latest credit reason is done_task_5.
		waitFor(() -> table.getPoolSize() > 0 && ((UserTask) table.getTableModel().getValue(0)).getStatus() == 3);
		digit.stopEarn();

		assertEquals(7, table.getPoolSize());
		assertEquals("102.0", credits());
		assertEquals("done_task_5", digit.getUserCreditsLog().get(0).getReason());
	}

	@Test
	public void e_shareTaskSharesIntoTheBoundAlbumAndHidesDoneRows() throws Exception {
		digit.logout();
		StandIn.login("sharer", "sharer1");
		MogujieContext bob = StandIn.bindSite("bob", "bob12345");
		bob.setAttribute("mogujie.album.bound", bob.getAlbums()[0]);
		BaseConfigVO base = new BaseConfigVO();
		base.setAutoHideDoneTask(true);
		JSONObject config = new JSONObject();
		config.put("base_config", base);
		digit.setConfig(config);
		ShareTable table = ShareTable.getInstance();
		table.addGoods("http://item.example.com/item.htm?id=7 好物");
		table.addGoods("http://item.example.com/item.htm?spm=1 没有编号");

		// The free-time field is set to 1 and disabled here; once the share task ends, it is
		// enabled again.
		MainUI.shareTaskFreeTime.setValue(1);
		MainUI.shareTaskFreeTime.setEnabled(false);
		digit.startShare();
		waitFor(() -> !tasks.existsTask(new ShareTask()));

		// With autoHideDoneTask on, the shared row is hidden, leaving only the link without an id,
		// at status 4.
		assertEquals(1, table.getPoolSize());
		assertEquals("http://item.example.com/item.htm?spm=1", ((GoodsVO) table.getTableModel().getValue(0)).getLink());
		assertEquals(Arrays.asList(4), statuses(table.getTableModel().getValues()));
		assertTrue(MainUI.shareTaskFreeTime.isEnabled());
	}

	@Test
	public void f_followTaskReportsASubmissionThatFails() throws Exception {
		Method follow = MainUI.class.getDeclaredMethod("onBoStartFollow", int.class);
		follow.setAccessible(true);
		// With the server stopped, the private follow handler, invoked on the event thread with 3,
		// must show the failure dialog. The server is restarted afterwards for later tests.
		StandIn.stop();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					follow.invoke(ui, 3);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			assertEquals("任务发布失败！", message());
		} finally {
			StandIn.start();
		}
	}
}
