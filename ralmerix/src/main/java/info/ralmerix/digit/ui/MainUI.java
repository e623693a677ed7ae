package info.ralmerix.digit.ui;

import info.ralmerix.api.domain.AppVersion;
import info.ralmerix.api.domain.UserProfile;
import info.ralmerix.api.target.LoginListener;
import info.ralmerix.api.target.TargetContext;
import info.ralmerix.basic.util.EncoderUtil;
import info.ralmerix.basic.util.ValueUtils;
import info.ralmerix.basic.vo.jcom.lang.SplitStringBuffer;
import info.ralmerix.basic.vo.jcom.lang.StringUtil;
import info.ralmerix.basic.vo.pub.SuperVO;
import info.ralmerix.basic.vo.pub.lang.DNDouble;
import info.ralmerix.digit.DigitContext;
import info.ralmerix.digit.common.ClientConfig;
import info.ralmerix.digit.common.DigitConstants;
import info.ralmerix.digit.core.AddressChecker;
import info.ralmerix.digit.core.CommentManager;
import info.ralmerix.digit.exception.AddressErrorException;
import info.ralmerix.digit.swing.StatusSeparator;
import info.ralmerix.digit.target.mogujie.MogujieConstants;
import info.ralmerix.digit.target.mogujie.MogujieContext;
import info.ralmerix.digit.ui.earn.EarnTable;
import info.ralmerix.digit.ui.like.LikeTable;
import info.ralmerix.digit.ui.share.ShareTable;
import info.ralmerix.digit.util.ClientUtil;
import info.ralmerix.digit.vo.client.BaseConfigVO;
import info.ralmerix.digit.vo.client.CommentVO;
import info.ralmerix.digit.vo.mogujie.AlbumVO;
import info.ralmerix.digit.vo.mogujie.EmptyAlbum;
import info.ralmerix.digit.vo.pub.LikeVO;
import info.ralmerix.httpclient.common.ClientConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.quartz.SchedulerException;

public class MainUI extends JFrame implements ActionListener,LoginListener {
	private static final long serialVersionUID = 1217852287811742777L;
	protected Logger log=Logger.getLogger(MainUI.class.getName());

	public MainUI() throws Exception{
    	initComponents();
        initialize();
    }
    private void initialize() throws Exception {
    	initStatusBar();
    	sysConfig = new SysConfigUI(this);
    	profile = new ProfileUI(this);
    	about = new AboutUI(this);
    	help = new HelpUI(this);
    	comment = new CommentUI(this);
    	MogujieContext mogujieContext = MogujieContext.getInstance();
    	mogujieContext.addLoginListener(this);
    	mogujieContext.addLoginListener(this.sysConfig);
		mogujieContext.fireLoginStatusChanged();
    	BaseConfigVO base = digitContext.getBaseConfig(); // 获取基本配置
		if(base != null){
			shareTaskFreeTime.setValue(base.getTaskInterval());
		}
		this.onBoStartEarn();// 开始赚积分任务
    }
    private void initStatusBar(){
    	new TaskTimer(timeLabel);

    	SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				try {
					UserProfile userInfo = digitContext.getProfile();
					if(userInfo!=null){
						userLabel.setText(userInfo.getUsername());
						userLabel.setToolTipText(new StringBuilder("当前用户：").append(userInfo.getUsername()).toString());
		    			ipLabel.setText(userInfo.getLastIp());
					}
				} catch (IOException e) {
					JOptionPane.showMessageDialog(MainUI.this, "获取用户属性失败！");
				}
	    	}});
    	
    }
    private String getInputNum(){
    	String count = JOptionPane.showInputDialog(this, "每个关注消耗2积分，请输入求关注个数。", "求关注任务", JOptionPane.QUESTION_MESSAGE);
		if(count!=null&&!count.matches("\\d+")){
			JOptionPane.showMessageDialog(this, "关注个数必须是正整数！");
			return getInputNum();
		}
		return count;
    }
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o=e.getSource();
		if(o==this.baseMenuItem){
			sysConfig.showCard("card1");
			sysConfig.setVisible(true);
		}else if(o==this.accountMenuItem) {
			sysConfig.showCard("card2");
			sysConfig.setVisible(true);
		}else if(o==this.shareMenuItem) {// 分享商品
			this.mainTabbedPane.setSelectedIndex(0);
		}else if(o==this.likeMenuItem) {// 求赞任务
			this.mainTabbedPane.setSelectedIndex(1);
		}else if(o==this.earnMenuItem) {// 赚积分任务
			this.mainTabbedPane.setSelectedIndex(2);
		}else if(o==this.fansMenuItem) {// 求关注
			String count = getInputNum();
			if(count!=null){
				int num = ValueUtils.getInteger(count);
				if(num>0){
					this.onBoStartFollow(num);
				}else {
					JOptionPane.showMessageDialog(this, new StringBuilder(String.valueOf(num)).append("个？别开玩笑了。").toString());
				}
				
			}
		}else if(o==this.myMenuItem) {
			profile.showCard("card1");
			profile.setVisible(true);
		}else if(o==this.taskMenuItem) {
			profile.showCard("card2");
			profile.setVisible(true);
		}else if(o==this.logoutMenuItem) {
			int res= JOptionPane.showConfirmDialog(this, "您真的要注销吗？", "提示", JOptionPane.YES_NO_OPTION);
			if(res==JOptionPane.YES_OPTION){
				try {
					digitContext.logout();
					this.setVisible(false);
					LoginUI ui = new LoginUI();
					ui.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					ui.setVisible(true);
				} catch (Exception e1) {
					log.error(e1);
					JOptionPane.showMessageDialog(this, "注销失败！");
				}
			}
		}else if(o==this.helpMenuItem) {
			help.setVisible(true);
		}else if(o==this.aboutMenuItem) {
			about.setVisible(true);
		}else if(o==this.updateMenuItem) {
			try{
				AppVersion res = digitContext.checkUpdate();
				if(res!=null){
					String updateMsg=null;
					if(res.getErrorMessage()!=null){
						updateMsg=res.getErrorMessage();
					}else {
						updateMsg = new StringBuilder("可以升级到").append(res.getVersion()).append("，请到").append(res.getUpdateUrl()).append("下载。").toString();
					}
					JOptionPane.showMessageDialog(this, updateMsg);
				}else{
					JOptionPane.showMessageDialog(this, "无法连接服务器！");	
				}
			}catch(IOException ie){
				log.error(ie);
			}
		}else if(o==this.shareAddBtn||o==this.shareLinkText) {
			onBoAddGoods();
		}else if(o==this.shareDelBtn){
			int[] rows = shareTable.getSelectedRows();
			shareTable.deleteGoods(rows);
		}else if(o==this.shareImportBtn) {
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.resetChoosableFileFilters();
	    	fc.addChoosableFileFilter(new FileFilter(){

				@Override
				public boolean accept(File f) {
					if(f.isDirectory()){
						return true;
					}
					if(f.getAbsolutePath().toLowerCase().endsWith(".txt")){
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return "文本文件(.txt)";
				}

			});
	    	int intRetVal = fc.showOpenDialog(this);
	    	if(intRetVal==JFileChooser.APPROVE_OPTION){
	    		String msg = shareTable.importGoods(fc.getSelectedFile());
	    		if(msg!=null){
	    			JOptionPane.showMessageDialog(this, msg);
	    		}
	    	}
		}else if(o==this.shareTaskStartBtn) {
			String cmd = ((JButton)o).getActionCommand();
			try {
				if("startShare".equals(cmd)){
					onBoStartShare();
				}else if("stopShare".equals(cmd)){
					onBoStopShare();
				}
			} catch (SchedulerException e1) {
				this.log.error(e1);
			}catch (Exception e1) {
				this.log.error(e1);
			}
		}else if(o==this.likeCommentBtn) {
			comment.setVisible(true);
		}else if(o==this.likeLinkText||o==this.likeAddBtn) {
			onBoAddLike();
		}else if(o==this.likeDelBtn) {
			int[] rows = likeTable.getSelectedRows();
			likeTable.deleteLike(rows);
		}else if(o==this.likeImportBtn) {
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.resetChoosableFileFilters();
	    	fc.addChoosableFileFilter(new FileFilter(){

				@Override
				public boolean accept(File f) {
					if(f.isDirectory()){
						return true;
					}
					if(f.getAbsolutePath().toLowerCase().endsWith(".txt")){
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return "文本文件(.txt)";
				}

			});
	    	int intRetVal = fc.showOpenDialog(this);
	    	if(intRetVal==JFileChooser.APPROVE_OPTION){
	    		
	    		String msg=null ;
				try {
					msg = likeTable.importLike(fc.getSelectedFile());
				} catch (AddressErrorException e1) {
					JOptionPane.showMessageDialog(this, e1.getMessage());
					return;
				}
	    		if(msg!=null){
	    			JOptionPane.showMessageDialog(this, msg);
	    		}
	    	}
		}else if(o==this.likeTaskStartBtn) {
			String cmd = ((JButton)o).getActionCommand();
			try {
				if("startLike".equals(cmd)){
					onBoStartLike(); 
				}else if("stopLike".equals(cmd)){ 
					onBoStopLike();
				}
			} catch (SchedulerException e1) {
				this.log.error(e1);
			}catch (Exception e1) {
				this.log.error(e1);
			}
		}else if(o==this.earnTaskStartBtn) {
			String cmd = ((JButton)o).getActionCommand();
			try {
				if("startEarn".equals(cmd)){
					onBoStartEarn();
				}else if("stopEarn".equals(cmd)){
					onBoStopEarn();
				}
			} catch (SchedulerException e1) {
				this.log.error(e1);
			}catch (Exception e1) {
				this.log.error(e1);
			}
		}
	}
	private void onBoStartFollow(final int num){
		new SwingWorker<String,Void>(){
			@Override
			protected String doInBackground() throws Exception {
				if(!this.isCancelled()){
					MogujieContext mogujie = MogujieContext.getInstance();
					if(!ValueUtils.getBoolean(mogujie.getAttribute(ClientConstants.CONTEXT_IS_ONLINE))){
						return "没有绑定蘑菇街账号！";
					}
					UserProfile userInfo = digitContext.getProfile();
					if(userInfo!=null){
						DNDouble credits = userInfo.getCredits().setScale(2, BigDecimal.ROUND_HALF_UP);
						DNDouble need = new DNDouble(num).multiply(2.0).setScale(2, BigDecimal.ROUND_HALF_UP);
						
						if(credits.compareTo(need)<0){// 积分不够提交的任务
							return new StringBuilder("您的积分为").append(credits).append("，本次任务需要消耗的积分为").append(need).append("，不足以完成任务！").toString();
						}
						String uid = ValueUtils.getString(mogujie.getAttribute(ClientConstants.CONTEXT_USERID));
						String coverUrl = MogujieConstants.COVER_URL.replace("#userid#", uid);
						JSONObject coverData = new JSONObject();
			            coverData.put("url", coverUrl);
			            coverData.put("code", 5);
			            coverData.put("target_uid", uid);
			            coverData.put("secret", EncoderUtil.encode(uid));
			            coverData.put("task_count", num);
			            coverData.put("min_interval", ClientConfig.MIN_INTERVAL);
			            coverData.put("max_interval", ClientConfig.MAX_INTERVAL);
			            
			            return digitContext.submitTask(coverData);
					}
					return "获取用户信息失败！";
				}else{
					return "用户已取消。";
				}
			}
			@Override 
			protected void done(){
				String res = null;
				try {
					res = this.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
					res = "任务发布失败！";
				}
				if(res==null){
					JOptionPane.showMessageDialog(MainUI.this, new StringBuilder("任务发布成功，消耗").append(num * 2).append("积分！").toString());
				}else{
					JOptionPane.showMessageDialog(MainUI.this, res,"消息", JOptionPane.ERROR_MESSAGE);
				}
			}
		}.execute();
	}
	private void onBoStopEarn() throws Exception{
		UserProfile userInfo = digitContext.getProfile();
		if(userInfo!=null){
			DNDouble limit = DigitConstants.STOP_EARN_CREDITS_LIMIT.setScale(2, BigDecimal.ROUND_HALF_UP);
			int c= userInfo.getCredits().compareTo(limit);
			if(c<0){
				JOptionPane.showMessageDialog(this, new StringBuilder("您的积分不足").append(limit).append("，不能停止赚积分任务。").toString());
				return;
			}
			earnTaskStartBtn.setText("开始执行");
			earnTaskStartBtn.setActionCommand("startEarn");
			digitContext.stopEarn();// 停止赚积分任务
		}
	}
	private void onBoStartEarn() throws Exception {
		earnTaskStartBtn.setText("停止执行");
		earnTaskStartBtn.setActionCommand("stopEarn");
		digitContext.startEarn();// 开始赚积分任务
	}
	public static void onBoStopLike() throws SchedulerException {
		likeTaskStartBtn.setText("开始执行");
		likeTaskStartBtn.setActionCommand("startLike");
		digitContext.stopLike();
	}
	private String createAlert() throws Exception{
		int count=0;
		List<SuperVO> values = likeTable.getTableModel().getValues();
		for(SuperVO vo:values){
			LikeVO likeVO = (LikeVO)vo;
			if(likeVO.getStatus()==1){
				count+=ValueUtils.getInteger(likeVO.getLike(),0);
				count+=ValueUtils.getInteger(likeVO.getAlbum(),0);
				count+=ValueUtils.getInteger(likeVO.getGroup(),0);
				if(likeVO.getCatName()!=null){
					CommentVO commentVO = CommentManager.getInstance().getComment(likeVO.getCatName());
					if(commentVO.getComments()!=null){
						count+=commentVO.getComments().length;
					}
				}
			}
		}
		DNDouble need = new DNDouble(count*1.0).setScale(2, BigDecimal.ROUND_HALF_UP);
		UserProfile userInfo = digitContext.getProfile();
		if(userInfo!=null){
			SplitStringBuffer ssb=new SplitStringBuffer("，");
			DNDouble credits = userInfo.getCredits().setScale(2, BigDecimal.ROUND_HALF_UP);
			ssb.append(new StringBuilder("您当前剩余积分：").append(credits).toString());
			ssb.append(new StringBuilder("完成本次任务需要积分：").append(need).toString());
			if(credits.compareTo(need)<0){
				ssb.append("可能有部分任务不能完成");
			}
			ssb.append("是否继续？");
			return ssb.toString();
		}
		return "无法获取当前剩余积分！";
	}
	private void onBoStartLike() throws SchedulerException,Exception{
		if(likeTable.isEmpty()){
			return;
		}
		int res = JOptionPane.showConfirmDialog(this, createAlert(), "提示", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		if(res==JOptionPane.YES_OPTION){
			likeTaskStartBtn.setText("停止执行");
			likeTaskStartBtn.setActionCommand("stopLike");
			// 开始任务
			digitContext.startLike();
		}
	}
	private void onBoAddLike(){
		String link = likeLinkText.getText();
		if(!StringUtil.isEmpty(link)){
			String res = checker.check(link);
			if(res!=null){
				JOptionPane.showMessageDialog(this, res);
			}else{
				try {
					likeTable.addLike(link);
				} catch (AddressErrorException e) {
					JOptionPane.showMessageDialog(this, e.getMessage());
					return;
				}
			}
			
			likeLinkText.setText("");
			likeLinkText.grabFocus();
		}
	}
	public static void onBoStopShare() throws SchedulerException{
		shareTaskStartBtn.setText("开始执行");
		shareTaskStartBtn.setActionCommand("startShare");
		shareTaskFreeTime.setEnabled(true);
		// 停止任务
		digitContext.stopShare();
	}
	private void onBoStartShare() throws Exception{
		if(shareTable.isEmpty()){
			return;
		}
		JOptionPane.showMessageDialog(this, "在执行任务期间，如果登录蘑菇街网站，有可能造成客户端退出，导致任务执行失败。您可以停止任务，在账号绑定面板中点击刷新按钮，重新绑定账号后继续执行。", "注意", JOptionPane.WARNING_MESSAGE);
		MogujieContext mogujie = MogujieContext.getInstance();
		if(!ValueUtils.getBoolean(mogujie.getAttribute(ClientConstants.CONTEXT_IS_ONLINE))){
			JOptionPane.showMessageDialog(this, "您必须绑定一个蘑菇街账号才能分享商品！");
			return;
		}
		AlbumVO album = digitContext.getAlbum();
		if(album==null||album.equals(EmptyAlbum.INSTANCE)){
			JOptionPane.showMessageDialog(this, "您必须绑定一个蘑菇街专辑才能分享商品！");
			return;
		}
		shareTaskStartBtn.setText("停止执行");
		shareTaskStartBtn.setActionCommand("stopShare");
		shareTaskFreeTime.setEnabled(false);
		// 开始任务
		digitContext.startShare();
	}
	private void onBoAddGoods(){
		String link = shareLinkText.getText();
		if(!StringUtil.isEmpty(link)){
			String res = checker.check(link);
			if(res!=null){
				JOptionPane.showMessageDialog(this, res);
			}else{
				shareTable.addGoods(link);
			}
			shareLinkText.setText("");
			shareLinkText.grabFocus();
		}
	}
	@Override
	public void loginStatusChanged() throws Exception {
		TargetContext mogujie = MogujieContext.getInstance();
		if(ValueUtils.getBoolean(mogujie.getAttribute(ClientConstants.CONTEXT_IS_ONLINE),false)){
			AlbumVO album = digitContext.getAlbum();
			String albumName = (album!=null?album.getName(): "未绑定");
			String username = ValueUtils.getString(mogujie.getAttribute(ClientConstants.CONTEXT_USERNAME));
			targetLabel.setForeground(new Color(0,0x7a,0x39));
			targetLabel.setText(new StringBuilder("蘑菇街绑定账号：").append(username).append("  绑定专辑：").append(albumName).toString());
		}else{
			targetLabel.setForeground(Color.red);
			targetLabel.setText("蘑菇街未登录");
		}
	}
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		ResourceBundle bundle = ResourceBundle.getBundle("main");
		menuBar = new JMenuBar();
		sysMenu = new JMenu();
		baseMenuItem = new JMenuItem();
		accountMenuItem = new JMenuItem();
		taskCenter = new JMenu();
		shareMenuItem = new JMenuItem();
		likeMenuItem = new JMenuItem();
		fansMenuItem = new JMenuItem();
		earnMenuItem = new JMenuItem();
		profileMenu = new JMenu();
		myMenuItem = new JMenuItem();
		taskMenuItem = new JMenuItem();
		payMenuItem = new JMenuItem();
		logoutMenuItem = new JMenuItem();
		helpMenu = new JMenu();
		updateMenuItem = new JMenuItem();
		helpMenuItem = new JMenuItem();
		aboutMenuItem = new JMenuItem();
		mainTabbedPane = new JTabbedPane();
		sharePanel = new JPanel();
		shareNorthPanel = new JPanel();
		shareAddPanel = new JPanel();
		shareLink = new JLabel();
		shareLinkText = new JTextField();
		shareAddBtn = new JButton();
		shareDelBtn = new JButton();
		shareImportBtn = new JButton();
		shareCtrlPanel = new JPanel();
		shareTaskFreeLabel = new JLabel();
		shareTaskFreeTime = new JSpinner();
		shareSecondLabel = new JLabel();
		shareToMeili = new JCheckBox();
		shareToMogu = new JCheckBox();
		shareTaskStartBtn = new JButton();
		likePanel = new JPanel();
		likeNorthPanel = new JPanel();
		likeAddPanel = new JPanel();
		likeLinkLabel = new JLabel();
		likeLinkText = new JTextField();
		likeAddBtn = new JButton();
		likeDelBtn = new JButton();
		likeImportBtn = new JButton();
		likeSelectBtn = new JButton();
		likeCtrlPanel = new JPanel();
		likeCommentBtn = new JButton();
		likeTaskStartBtn = new JButton();
		earnPanel = new JPanel();
		earnNorthPanel = new JPanel();
		earnExeMeili = new JCheckBox();
		earnExeMogu = new JCheckBox();
		earnTaskStartBtn = new JButton();
		statusPanel = new JPanel();
		leftStatusPanel = new JPanel();
		statusLabel = new JLabel();
		targetLabel = new JLabel();
		rightStatusPanel = new JPanel();
		separator2 = new StatusSeparator();
		ipLabel = new JLabel();
		separator3 = new StatusSeparator();
		userLabel = new JLabel();
		separator4 = new StatusSeparator();
		timeLabel = new JLabel();

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== menuBar ========
		{

			//======== sysMenu ========
			{

				//---- baseMenuItem ----
				baseMenuItem.addActionListener(this);
				sysMenu.add(baseMenuItem);

				//---- accountMenuItem ----
				accountMenuItem.addActionListener(this);
				sysMenu.add(accountMenuItem);
			}
			menuBar.add(sysMenu);

			//======== taskCenter ========
			{

				//---- shareMenuItem ----
				shareMenuItem.addActionListener(this);
				taskCenter.add(shareMenuItem);

				//---- likeMenuItem ----
				likeMenuItem.addActionListener(this);
				taskCenter.add(likeMenuItem);

				//---- fansMenuItem ----
				fansMenuItem.addActionListener(this);
				taskCenter.add(fansMenuItem);

				//---- earnMenuItem ----
				earnMenuItem.addActionListener(this);
				taskCenter.add(earnMenuItem);
			}
			menuBar.add(taskCenter);

			//======== profileMenu ========
			{

				//---- myMenuItem ----
				myMenuItem.addActionListener(this);
				profileMenu.add(myMenuItem);

				//---- taskMenuItem ----
				taskMenuItem.addActionListener(this);
				profileMenu.add(taskMenuItem);

				//---- logoutMenuItem ----
				logoutMenuItem.addActionListener(this);
				profileMenu.add(logoutMenuItem);
			}
			menuBar.add(profileMenu);

			//======== helpMenu ========
			{

				//---- helpMenuItem ----
				helpMenuItem.addActionListener(this);

				//---- aboutMenuItem ----
				aboutMenuItem.addActionListener(this);

				//---- updateMenuItem ----
				updateMenuItem.addActionListener(this);
				helpMenu.add(updateMenuItem);
				helpMenu.add(helpMenuItem);
				helpMenu.add(aboutMenuItem);
			}
			menuBar.add(helpMenu);
		}
		setJMenuBar(menuBar);

		//======== mainTabbedPane ========
		{

			//======== sharePanel ========
			{
				sharePanel.setLayout(new BorderLayout());
				sharePanel.add(shareTable.getTableWithScrollPane(), BorderLayout.CENTER);

				//======== shareNorthPanel ========
				{
					shareNorthPanel.setLayout(new BorderLayout());

					//======== shareAddPanel ========
					{
						shareAddPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

						//---- shareLink ----
						shareAddPanel.add(shareLink);

						//---- shareAddBtn ----
						shareAddBtn.addActionListener(this);

						//---- shareDelBtn ----
						shareDelBtn.addActionListener(this);

						//---- shareImportBtn ----
						shareImportBtn.addActionListener(this);

						//---- shareLinkText ----
						shareLinkText.setColumns(30);
						shareLinkText.addActionListener(this);
						shareAddPanel.add(shareLinkText);
						shareAddPanel.add(shareAddBtn);
						shareAddPanel.add(shareDelBtn);
						shareAddPanel.add(shareImportBtn);
					}
					shareNorthPanel.add(shareAddPanel, BorderLayout.WEST);

					//======== shareCtrlPanel ========
					{
						shareCtrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

						//---- shareTaskFreeLabel ----
						shareTaskFreeLabel.setLabelFor(shareTaskFreeTime);
						shareCtrlPanel.add(shareTaskFreeLabel);

						//---- shareTaskStartBtn ----
						shareTaskStartBtn.addActionListener(this);
						shareTaskStartBtn.setActionCommand("startShare");

						//---- shareTaskFreeTime ----
						shareTaskFreeTime.setPreferredSize(new Dimension(45, 20));
						shareTaskFreeTime.setModel(new SpinnerNumberModel(10, 1, null, 1));
						shareCtrlPanel.add(shareTaskFreeTime);

						//---- shareSecondLabel ----
						shareCtrlPanel.add(shareSecondLabel);
						shareCtrlPanel.add(shareToMeili);
						shareCtrlPanel.add(shareToMogu);
						shareCtrlPanel.add(shareTaskStartBtn);
						shareToMeili.setVisible(false);
						shareToMogu.setVisible(false);
					}
					shareNorthPanel.add(shareCtrlPanel, BorderLayout.EAST);
				}
				sharePanel.add(shareNorthPanel, BorderLayout.NORTH);
			}
			mainTabbedPane.addTab(bundle.getString("MainUI.goodsPanel.tab.title"), sharePanel);

			//======== likePanel ========
			{
				likePanel.setLayout(new BorderLayout());

				//======== likeNorthPanel ========
				{
					likeNorthPanel.setLayout(new BorderLayout());

					//======== likeAddPanel ========
					{
						likeAddPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

						//---- likeLinkLabel ----
						likeAddPanel.add(likeLinkLabel);

						//---- likeAddBtn ----
						likeAddBtn.addActionListener(this);

						//---- likeDelBtn ----
						likeDelBtn.addActionListener(this);

						//---- likeImportBtn ----
						likeImportBtn.addActionListener(this);

						//---- likeLinkText ----
						likeLinkText.setColumns(30);
						likeLinkText.addActionListener(this);
						likeAddPanel.add(likeLinkText);
						likeAddPanel.add(likeAddBtn);
						likeAddPanel.add(likeDelBtn);
						likeAddPanel.add(likeImportBtn);
					}
					likeNorthPanel.add(likeAddPanel, BorderLayout.WEST);

					//======== likeCtrlPanel ========
					{
						likeCtrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

						//---- likeCommentBtn ----
						likeCommentBtn.addActionListener(this);
						likeCtrlPanel.add(likeCommentBtn);

						//---- likeTaskStartBtn ----
						likeTaskStartBtn.addActionListener(this);
						likeTaskStartBtn.setActionCommand("startLike");
						likeCtrlPanel.add(likeTaskStartBtn);
					}
					likeNorthPanel.add(likeCtrlPanel, BorderLayout.EAST);
				}
				likePanel.add(likeNorthPanel, BorderLayout.NORTH);
				likePanel.add(likeTable.getTableWithScrollPane(), BorderLayout.CENTER);
			}
			mainTabbedPane.addTab(bundle.getString("MainUI.likePanel.tab.title"), likePanel);

			//======== earnPanel ========
			{
				earnPanel.setLayout(new BorderLayout());

				//======== earnNorthPanel ========
				{
					earnNorthPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

					//---- earnTaskStartBtn ----
					earnTaskStartBtn.addActionListener(this);
					earnTaskStartBtn.setActionCommand("startEarn");
					earnNorthPanel.add(earnTaskStartBtn);
				}
				earnPanel.add(earnNorthPanel, BorderLayout.NORTH);
				earnPanel.add(earnTable.getTableWithScrollPane(), BorderLayout.CENTER);
			}
			mainTabbedPane.addTab(bundle.getString("MainUI.earnPanel.tab.title"), earnPanel);
		}
		contentPane.add(mainTabbedPane, BorderLayout.CENTER);

		//======== statusPanel ========
		{
			statusPanel.setLayout(new BorderLayout());

			//======== leftStatusPanel ========
			{
				leftStatusPanel.setPreferredSize(new Dimension(500, 25));
				leftStatusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

				//---- statusLabel ----
				statusLabel.setPreferredSize(new Dimension(150, 15));
				leftStatusPanel.add(statusLabel);

				//---- targetLabel ----
				targetLabel.setPreferredSize(new Dimension(300, 15));
				leftStatusPanel.add(targetLabel);
			}
			statusPanel.add(leftStatusPanel, BorderLayout.WEST);

			//======== rightStatusPanel ========
			{
				rightStatusPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				rightStatusPanel.add(separator2);

				//---- ipLabel ----
				rightStatusPanel.add(ipLabel);
				rightStatusPanel.add(separator3);

				//---- userLabel ----
				userLabel.setHorizontalAlignment(SwingConstants.CENTER);
				userLabel.setPreferredSize(new Dimension(60, 12));
				rightStatusPanel.add(userLabel);
				rightStatusPanel.add(separator4);

				//---- timeLabel ----
				rightStatusPanel.add(timeLabel);
			}
			statusPanel.add(rightStatusPanel, BorderLayout.EAST);
		}
		contentPane.add(statusPanel, BorderLayout.SOUTH);
		setTitle(digitContext.getAppTitle());
		setSize(925, 585);
		setLocationRelativeTo(getOwner());
		setIconImage(ClientUtil.getImage("fav_icon_yaya.png"));
		initComponentsI18n();
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}
	private void initComponentsI18n() {
		ResourceBundle bundle = ResourceBundle.getBundle("main");
		this.sysMenu.setText(bundle.getString("MainUI.sysMenu.text"));
		this.baseMenuItem.setText(bundle.getString("MainUI.baseMenuItem.text"));
		this.accountMenuItem.setText(bundle.getString("MainUI.accountMenuItem.text"));
		this.taskCenter.setText(bundle.getString("MainUI.taskCenter.text"));
		this.shareMenuItem.setText(bundle.getString("MainUI.shareMenuItem.text"));
		this.likeMenuItem.setText(bundle.getString("MainUI.likeMenuItem.text"));
		this.fansMenuItem.setText(bundle.getString("MainUI.fansMenuItem.text"));
		this.earnMenuItem.setText(bundle.getString("MainUI.earnMenuItem.text"));
		this.profileMenu.setText(bundle.getString("MainUI.profileMenu.text"));
		this.myMenuItem.setText(bundle.getString("MainUI.myMenuItem.text"));
		this.taskMenuItem.setText(bundle.getString("MainUI.taskMenuItem.text"));
		this.payMenuItem.setText(bundle.getString("MainUI.payMenuItem.text"));
		this.logoutMenuItem.setText(bundle.getString("MainUI.logoutMenuItem.text"));
		this.helpMenu.setText(bundle.getString("MainUI.helpMenu.text"));
		this.updateMenuItem.setText(bundle.getString("MainUI.updateMenuItem.text"));
		this.helpMenuItem.setText(bundle.getString("MainUI.helpMenuItem.text"));
		this.aboutMenuItem.setText(bundle.getString("MainUI.aboutMenuItem.text"));
		this.shareLink.setText(bundle.getString("MainUI.goodsLink.text"));
		this.shareAddBtn.setText(bundle.getString("MainUI.goodsAddBtn.text"));
		this.shareDelBtn.setText(bundle.getString("MainUI.goodsDelBtn.text"));
		this.shareImportBtn.setText(bundle.getString("MainUI.goodsImportBtn.text"));
		this.shareTaskFreeLabel.setText(bundle.getString("MainUI.goodsTaskFreeLabel.text"));
		this.shareSecondLabel.setText(bundle.getString("MainUI.goodsSecondLabel.text"));
		this.shareToMeili.setText(bundle.getString("MainUI.goodsToMeili.text"));
		this.shareToMogu.setText(bundle.getString("MainUI.goodsToMogu.text"));
		this.shareTaskStartBtn.setText(bundle.getString("MainUI.goodsTaskStartBtn.text"));
		this.mainTabbedPane.setTitleAt(0,bundle.getString("MainUI.goodsPanel.tab.title"));
		this.likeLinkLabel.setText(bundle.getString("MainUI.likeLinkLabel.text"));
		this.likeAddBtn.setText(bundle.getString("MainUI.likeAddBtn.text"));
		this.likeDelBtn.setText(bundle.getString("MainUI.likeDelBtn.text"));
		this.likeImportBtn.setText(bundle.getString("MainUI.likeImportBtn.text"));
		this.likeSelectBtn.setText(bundle.getString("MainUI.likeSelectBtn.text"));
		this.likeCommentBtn.setText(bundle.getString("MainUI.likeCommentBtn.text"));
		this.likeTaskStartBtn.setText(bundle.getString("MainUI.likeTaskStartBtn.text"));
		this.mainTabbedPane.setTitleAt(1,bundle.getString("MainUI.likePanel.tab.title"));
		this.earnExeMeili.setText(bundle.getString("MainUI.earnExeMeili.text"));
		this.earnExeMogu.setText(bundle.getString("MainUI.earnExeMogu.text"));
		this.earnTaskStartBtn.setText(bundle.getString("MainUI.earnTaskStartBtn.text"));
		this.mainTabbedPane.setTitleAt(2,bundle.getString("MainUI.earnPanel.tab.title"));
		this.ipLabel.setText(bundle.getString("MainUI.ipLabel.text"));
		this.userLabel.setText(bundle.getString("MainUI.userLabel.text"));
		this.timeLabel.setText(bundle.getString("MainUI.timeLabel.text"));
	}
	private static DigitContext digitContext = DigitContext.getInstance();
	JFileChooser fc=new JFileChooser();
	SysConfigUI sysConfig;
	ProfileUI profile;
	AboutUI about;
	HelpUI help;
	CommentUI comment;
	AddressChecker checker= new AddressChecker();

    private JMenuBar menuBar;
    private JMenu sysMenu;
    private JMenuItem baseMenuItem;
    private JMenuItem accountMenuItem;
    private JMenu taskCenter;
    private JMenuItem shareMenuItem;
    private JMenuItem likeMenuItem;
    private JMenuItem fansMenuItem;
    private JMenuItem earnMenuItem;
    private JMenu profileMenu;
    private JMenuItem myMenuItem;
    private JMenuItem taskMenuItem;
    private JMenuItem payMenuItem;
    private JMenuItem logoutMenuItem;
    private JMenu helpMenu;
    private JMenuItem updateMenuItem;
    private JMenuItem helpMenuItem;
    private JMenuItem aboutMenuItem;
    private JTabbedPane mainTabbedPane;
    private JPanel sharePanel;
    
    private ShareTable shareTable = ShareTable.getInstance();
    private JPanel shareNorthPanel;
    private JPanel shareAddPanel;
    private JLabel shareLink;
    private JTextField shareLinkText;
    private JButton shareAddBtn;
    private JButton shareDelBtn;
    private JButton shareImportBtn;
    private JPanel shareCtrlPanel;
    private JLabel shareTaskFreeLabel;
    public static JSpinner shareTaskFreeTime;
    private JLabel shareSecondLabel;
    private JCheckBox shareToMeili;
    private JCheckBox shareToMogu;
    private static JButton shareTaskStartBtn;
    
    private JPanel likePanel;
    private JPanel likeNorthPanel;
    private JPanel likeAddPanel;
    private JLabel likeLinkLabel;
    private JTextField likeLinkText;
    private JButton likeAddBtn;
    private JButton likeDelBtn;
    private JButton likeImportBtn;
    private JButton likeSelectBtn;
    private JPanel likeCtrlPanel;
    private JButton likeCommentBtn;
    private static JButton likeTaskStartBtn;
    private LikeTable likeTable = LikeTable.getInstance();
    
    private JPanel earnPanel;
    private JPanel earnNorthPanel;
    private JCheckBox earnExeMeili;
    private JCheckBox earnExeMogu;
    private static JButton earnTaskStartBtn;
    private EarnTable earnTable = EarnTable.getInstance();
    
    private JPanel statusPanel;
    private JPanel leftStatusPanel;
    private static JLabel statusLabel;
    private JLabel targetLabel;
    private JPanel rightStatusPanel;
    private JLabel separator2;
    private JLabel ipLabel;
    private JLabel separator3;
    private JLabel userLabel;
    private JLabel separator4;
    private JLabel timeLabel;
}
