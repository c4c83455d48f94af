/*
 * Drives the Report JavaFX window through TestFX and checks what it shows. Each test either types
 * a month and day into the first two text fields and judges them, or picks a colour menu item. It
 * then reads the result labels, the photo, the scene fill or the menu bar and button icon back
 * from the live scene graph. start keeps the stage that TestFX supplies, so theme checks can read
 * its scene fill.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;

public class ReportTest extends ApplicationTest {
	/**
	 * Expected text of the second result label after bad input, when the date and sign labels are
	 * blank and photo0 is shown.
	 */
	private static final String ERROR = "!!---- 入力エラーです ----!!";
	private Stage stage;

	@Override
	public void start(Stage stage) throws Exception {
		this.stage = stage;
		new Report().start(stage);
	}

	@Test
	public void judgesBirthdayWithButtonAndEnter() {
		// January 19 and 20 straddle a sign boundary, giving Capricorn then Aquarius with the same
		// stones; the second date is judged with Enter instead of the button.
		judge("1", "19", false);
		assertResult("1月19日生まれの貴方は…", "[誕生石：ガーネット]  [守護石：オニキス]", "山羊座(Capricorn)", "photo12.png");
		judge("1", "20", true);
		assertResult("1月20日生まれの貴方は…", "[誕生石：ガーネット]  [守護石：オニキス]", "水瓶座(Aquarius)", "photo1.png");
	}

	@Test
	public void badInputShowsError() {
		// Cases: an empty day, February 30, and month 13.
		String[][] bad = {{"5", ""}, {"2", "30"}, {"13", "5"}};
		for (String[] date : bad) {
			// A valid date is judged first, so the assertions pass only if the bad input replaces
			// a filled result.
			judge("6", "14", false);
			judge(date[0], date[1], false);
			assertResult("", ERROR, "", "photo0.png");
		}
	}

	@Test
	public void colourThemeChangesMenuBarIconAndFill() {
		clickOn("色設定").clickOn("Pink");
		assertTheme(Color.PINK, Color.HOTPINK, "heart2.png");
		clickOn("色設定").clickOn("White");
		assertTheme(Color.SNOW, Color.WHITESMOKE, "heart1.png");
	}

	@Test
	public void saveWritesResultImage() throws Exception {
		File file = new File("ResultImage.png");
		file.delete();
		try {
			// Headless Monocle turns no right click into a ContextMenuEvent, so the test sends the one that a desktop sends.
			Label bottom = lookup("☆---- 結果の保存はここから右クリック ----☆").queryAs(Label.class);
			Point2D at = bottom.localToScreen(10, 5);
			interact(() -> bottom.fireEvent(new ContextMenuEvent(ContextMenuEvent.CONTEXT_MENU_REQUESTED, 10, 5, at.getX(), at.getY(), false, null)));
			clickOn("保存");
			BufferedImage saved = ImageIO.read(file);
			VBox result = resultArea();
			// The image must match the result box's layout size cut to int, e.g. a width of 300.6
			// gives 300.
			assertEquals((int) result.getWidth(), saved.getWidth());
			assertEquals((int) result.getHeight(), saved.getHeight());
		} finally {
			file.delete();
		}
	}

	private void judge(String month, String day, boolean enter) {
		TextField[] fields = lookup(".text-field").queryAllAs(TextField.class).toArray(new TextField[0]);
		// write appends, so both fields are cleared on the FX thread before typing.
		interact(() -> { fields[0].clear(); fields[1].clear(); });
		clickOn(fields[0]).write(month);
		clickOn(fields[1]).write(day);
		if (enter) {
			push(KeyCode.ENTER);
		} else {
			clickOn("#bt");
		}
	}

	private VBox resultArea() {
		// The result area is taken as the VBox parent of the first image view found inside a VBox.
		return (VBox) lookup(".image-view").match((Node n) -> n.getParent() instanceof VBox).query().getParent();
	}

	private void assertResult(String date, String stones, String sign, String photo) {
		VBox result = resultArea();
		// Children are expected in the order date, stones, sign, photo.
		assertEquals(date, ((Label) result.getChildren().get(0)).getText());
		assertEquals(stones, ((Label) result.getChildren().get(1)).getText());
		assertEquals(sign, ((Label) result.getChildren().get(2)).getText());
		assertTrue(((ImageView) result.getChildren().get(3)).getImage().getUrl().endsWith("/" + photo));
	}

	private void assertTheme(Color fill, Color menuBar, String heart) {
		assertEquals(fill, stage.getScene().getFill());
		// Only the first background fill of the menu bar is compared.
		assertEquals(menuBar, lookup(".menu-bar").queryAs(MenuBar.class).getBackground().getFills().get(0).getFill());
		ImageView icon = (ImageView) lookup("#bt").queryAs(Button.class).getGraphic();
		assertTrue(icon.getImage().getUrl().endsWith("/" + heart));
	}
}
