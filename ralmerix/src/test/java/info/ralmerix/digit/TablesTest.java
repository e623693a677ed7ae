/*
 * Tests the goods and note tables and the comment categories directly: how an entered line is
 * split, how repeats and bad tokens are refused, and how categories live as files under comment/.
 * Both tables are singletons, so each test starts by cleaning them.
 */
package info.ralmerix.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import info.ralmerix.digit.core.CommentManager;
import info.ralmerix.digit.exception.AddressErrorException;
import info.ralmerix.digit.ui.like.LikeTable;
import info.ralmerix.digit.ui.share.ShareTable;
import info.ralmerix.digit.vo.pub.GoodsVO;
import info.ralmerix.digit.vo.pub.LikeVO;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TablesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void clean() {
		ShareTable.getInstance().clean();
		LikeTable.getInstance().clean();
	}

	@Test
	public void shareTableSplitsLinkAndCommentAndIgnoresRepeats() throws Exception {
		ShareTable table = ShareTable.getInstance();
		// The link ends at the first space, and the rest, trimmed, becomes the comment with its
		// inner double space kept. The second line differs only in the case of the scheme and is
		// taken as a repeat.
		table.addGoods("http://shop.example/item?id=1 very  nice ");
		table.addGoods("HTTP://shop.example/item?id=1 again");

		assertEquals(1, table.getPoolSize());
		GoodsVO goods = (GoodsVO) table.get();
		assertEquals("http://shop.example/item?id=1", goods.getLink());
		assertEquals("very  nice", goods.getComment());
		assertEquals("等待处理", table.getTableModel().getValueAt(0, "status"));

		File file = tmp.newFile("goods.txt");
		FileUtils.writeLines(file, Arrays.asList("http://shop.example/item?id=2", "", "shop.example/3", "http://shop.example/item?id=4"));
		// The pool grows only by id=2: import stops at a refused line before id=4 and returns the
		// refusal text.
		assertEquals("地址必须是一个有效的URL(以http://开头)", table.importGoods(file));
		assertEquals(2, table.getPoolSize());
	}

	@Test
	public void likeTableReadsCountsRefusesAFifthTokenAndIgnoresRepeats() throws Exception {
		LikeTable table = LikeTable.getInstance();
		table.addLike("http://www.mogujie.com/note/1 3 2");
		// The repeat with count 9 is dropped, so the first row's counts stay at 3, 2 and a default
		// 0.
		table.addLike("http://www.mogujie.com/note/1 9");
		LikeVO like = (LikeVO) table.get();
		assertEquals(1, table.getPoolSize());
		assertEquals(Arrays.asList(3, 2, 0), Arrays.asList(like.getLike(), like.getAlbum(), like.getGroup()));

		try {
			// Five tokens (a url and four counts) are refused, and so is a count that is not a
			// number; neither line reaches the pool.
			table.addLike("http://www.mogujie.com/note/2 1 1 1 1");
			fail();
		} catch (AddressErrorException e) {
			assertEquals("每个链接最多只能带3个参数(喜欢、专辑、团购)", e.getMessage());
		}
		try {
			table.addLike("http://www.mogujie.com/note/2 x");
			fail();
		} catch (AddressErrorException e) {
			assertEquals("求喜欢数必须是一个正整数。", e.getMessage());
		}
		assertEquals(1, table.getPoolSize());
	}

	@Test
	public void commentCategoriesAreAddedRenamedFilledAndRemoved() throws Exception {
		CommentManager cm = CommentManager.getInstance();
		// Categories are files under comment/ that outlive a run, so any left over from an earlier
		// run are removed first.
		cm.removeCommentCat("clothes");
		cm.removeCommentCat("shoes");

		assertTrue(cm.addCommentCat("clothes"));
		assertFalse(cm.addCommentCat("clothes"));
		// Blank lines, surrounding spaces and repeats are dropped, first appearances keep their
		// order, and the list is written to comment/clothes.txt in GBK.
		cm.setCommentContent("clothes", "好看\n\n 真便宜\n好看");
		assertEquals(Arrays.asList("好看", "真便宜"), cm.getCommentContents("clothes"));
		assertEquals(Arrays.asList("好看", "真便宜"), FileUtils.readLines(new File("comment/clothes.txt"), "GBK"));

		cm.changeCommentCat("clothes", "shoes");
		assertTrue(cm.getCommentCatList().contains("shoes"));
		assertFalse(cm.isCatExist("clothes"));
		assertEquals(Arrays.asList("好看", "真便宜"), cm.getCommentContents("shoes"));

		assertTrue(cm.removeCommentCat("shoes"));
		assertFalse(cm.getCommentCatList().contains("shoes"));
		assertNull(cm.getComment("shoes"));
		assertTrue(cm.parseCommentContent(null).isEmpty());
		// Both the platform line separator and a bare newline split lines, and the repeated "a" is
		// dropped.
		assertEquals(Arrays.asList("a", "b"), cm.parseCommentContent("a" + System.lineSeparator() + "b\na"));

		int categories = cm.getCatSize();
		// A file whose name has no dot is not counted as a category when refresh runs.
		File noDot = new File("comment/txt");
		assertTrue(noDot.createNewFile());
		try {
			cm.refresh();
			assertEquals(categories, cm.getCatSize());
		} finally {
			noDot.delete();
		}
	}
}
