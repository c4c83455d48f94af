/*
 * Builds a JavaFX window where the user types a birth month and day, and shows a birthstone and
 * guardian stone line, a zodiac sign and a matching picture. start() builds every control once and
 * stores the ones the handlers need in fields. The three inner handlers then read and change those
 * shared fields: one swaps the colour theme, one turns the typed date into result text plus an
 * index into the preloaded image array, and one writes a PNG snapshot of the result area.
 * Components must exist before the handlers fire, so all wiring happens inside start() before the
 * stage is shown.
 */
import java.io.File;

import javafx.application.Application;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

public class Report extends Application {
	//コンポーネントの宣言
	private MenuBar mb;
	private Button bt;
	/**
	 * Kept as a field so the colour handler can change its fill; the fill shows because the root
	 * pane's background is cleared at 180.
	 */
	private Scene scene;			//背景色の変更に使用
	/**
	 * Three result rows: a header with the entered date, the stones line, and the sign line; the
	 * judge handler rewrites all three on every press.
	 */
	private Label[] lb_re;			//計算結果を表示
	private TextField[] tf;
	/**
	 * Holds the result labels and picture, and is the node the save handler snapshots, so only
	 * this region ends up in the PNG.
	 */
	private VBox vb2;				//バウンダリのセンター用VBox
	private Image[] img;			//イメージ配列
	/**
	 * Index into img, 0 to 12; 0 is shown at start and after any input error, and 1 to 12 are
	 * picked by the sign branches.
	 */
	private int img_no;				//イメージ配列の添字用
	private ImageView iv;

	public void start(Stage primaryStage) throws Exception {
		//コンポーネントの実装
		mb = new MenuBar();
		//背景色の初期化：白
		mb.setBackground(new Background(new BackgroundFill(Color.WHITESMOKE, null, null)));
		//色設定メニューを実装：ラジオボタンの実装
		Menu colour = new Menu("色設定");
		// The ids set below, not the visible labels, are what the colour handler compares, so an
		// id and its branch string must match exactly.
		RadioMenuItem[] rmiMenus = new RadioMenuItem[5];		//ラジオボタン5つ組
		rmiMenus[0] = new RadioMenuItem("White");
		rmiMenus[1] = new RadioMenuItem("Pink");
		rmiMenus[2] = new RadioMenuItem("Green");
		rmiMenus[3] = new RadioMenuItem("Blue");
		rmiMenus[4] = new RadioMenuItem("Violet");
		rmiMenus[0].setId("white");
		rmiMenus[1].setId("pink");
		rmiMenus[2].setId("green");
		rmiMenus[3].setId("blue");
		rmiMenus[4].setId("violet");
		// White starts selected to match the initial menu bar background at 53, the heart1 icon at
		// 94 and the scene fill at 183.
		rmiMenus[0].setSelected(true);
		// One ToggleGroup makes the five items mutually exclusive, so exactly one theme shows as
		// checked.
		ToggleGroup tg = new ToggleGroup();
		for(int i=0; i<rmiMenus.length;i++){
			rmiMenus[i].setToggleGroup(tg);
		}
		mb.getMenus().add(colour);
		for(int i=0; i<rmiMenus.length;i++){
			colour.getItems().add(rmiMenus[i]);
		}
		//テキストのCanvasの作成
		Canvas txt_canvas = new Canvas(450.0, 50.0);
		GraphicsContext gc = txt_canvas.getGraphicsContext2D();
		gc.setStroke(Color.DIMGRAY);
		gc.setFont(new Font(18.0));
		// strokeText draws outlined glyphs in DIMGRAY rather than filled text; baseline y 30 fits
		// inside the 50-pixel-high canvas.
		gc.strokeText("♪誕生日を入力すると、誕生石・守護石と星座を表示します♪", 5.0, 30.0);
		//テキストフィールド作成
		tf = new TextField[2];
		for(int i=0;i<tf.length; i++){
			tf[i] = new TextField();
		}
		tf[0].setAlignment(Pos.TOP_RIGHT);
		tf[1].setAlignment(Pos.TOP_RIGHT);
		//ヒントテキスト
		tf[0].setPromptText("6");
		tf[1].setPromptText("14");
		//ボタン作成：アイコン画像の設定
		bt = new Button("判定");
		bt.setGraphic(new ImageView("heart1.png"));
		//ボタン作成＋イベントハンドラ：IDの設定
		bt.setId("bt");
		//デフォルトボタン設定：エンターキーの実装
		bt.setDefaultButton(true);
		//Label作成
		Label[] lb_text = new Label[3];
		lb_text[0] = new Label("☆---- 結果の保存はここから右クリック ----☆");
		lb_text[1] = new Label("月");
		lb_text[2] = new Label("日");
		lb_text[0].setAlignment(Pos.CENTER);
		lb_text[0].setPrefSize(490, 10);
		lb_text[0].setFont(new Font(15.0));
		lb_text[0].setBackground(new Background(new BackgroundFill(Color.LEMONCHIFFON, null, null)));
		lb_text[0].setUnderline(true);
		lb_re = new Label[3];
		lb_re[0] = new Label();
		lb_re[0].setAlignment(Pos.CENTER);
		lb_re[0].setPrefSize(446, 10);
		lb_re[0].setFont(new Font(13.0));
		lb_re[1] = new Label("☆---- ここに結果が表示されます ----☆");
		lb_re[1].setAlignment(Pos.CENTER);
		lb_re[1].setPrefSize(446, 10);
		lb_re[1].setFont(new Font(13.0));
		lb_re[2] = new Label();
		lb_re[2].setAlignment(Pos.CENTER);
		lb_re[2].setPrefSize(446, 10);
		lb_re[2].setFont(new Font(13.0));
		//イメージ配列作成：ファイル名から読み込み
		img = new Image[13]; 	//配列の定義
		for(int i=0; i<img.length; i++){
			// Loads photo0.png through photo12.png by name, so all thirteen files must be
			// resolvable when start() runs.
			img[i] = new Image("photo"+i+".png");
		}
		iv = new ImageView();
		img_no = 0;
		iv.setImage(img[img_no]);
		//コンテキストメニュー作成
		ContextMenu cm = new ContextMenu();
		MenuItem save = new MenuItem("保存");
		//アイコン画像の設定
		save.setGraphic(new ImageView("save.png"));
		save.setId("save");
		cm.getItems().add(save);
		// The save menu is attached only to the bottom banner label, so right-clicking elsewhere
		// does not offer saving.
		lb_text[0].setContextMenu(cm);
		//イベントハンドラ：色の変更
		MyEventHandler1 meH1 = new MyEventHandler1();  	//イベントハンドラ１の実体化
		// Registered on the Menu, yet the handler reads the clicked RadioMenuItem from the event
		// target.
		colour.addEventHandler(ActionEvent.ANY, meH1);
		//イベントハンドラ：判定の実行
		MyEventHandler2 meH2 = new MyEventHandler2();  	//イベントハンドラ２の実体化
		bt.addEventHandler(ActionEvent.ANY, meH2);
		//イベントハンドラ：右クリックでの保存の実行
		MyEventHandler3 meH3 = new MyEventHandler3();  	//イベントハンドラ３の実体化
		cm.addEventHandler(ActionEvent.ANY, meH3);
		//グリッドペイン作成：月日入力用
		GridPane gp = new GridPane();
		// Row 0 reads left to right: month field, the month label, day field, the day label, then
		// the judge button.
		gp.add(tf[0], 0, 0);
		gp.add(lb_text[1], 1, 0);
		gp.add(tf[1], 2, 0);
		gp.add(lb_text[2], 3, 0);
		gp.add(bt, 4, 0);
		gp.setVgap(10.0);
		gp.setHgap(10.0);
		//VBox作成①：上半分
		VBox vb = new VBox();
		vb.getChildren().add(txt_canvas);
		vb.getChildren().add(gp);
		vb.setPadding(new Insets(10.0));
		vb.setSpacing(10.0);
		//VBox作成②：下半分
		vb2 = new VBox();
		// The three result labels come before the image view, so the snapshot shows the text above
		// the picture.
		vb2.getChildren().addAll(lb_re);
		vb2.getChildren().add(iv);
		vb2.setPadding(new Insets(10.0));
		vb2.setSpacing(10.0);
		//合成VBox作成＋余白設定
		VBox VB = new VBox();
		VB.getChildren().add(vb);
		VB.getChildren().add(vb2);
		VB.setPadding(new Insets(10.0));
		VB.setSpacing(10.0);
		//BorderPane作成
		BorderPane bp = new BorderPane();
		bp.setTop(mb);
		bp.setCenter(VB);
		bp.setBottom(lb_text[0]);
		//背景色の設定
		bp.setBackground(null);
		//Scene作成
		scene = new Scene(bp);
		scene.setFill(Color.SNOW);
		primaryStage.setScene(scene);
		primaryStage.setTitle("誕生石・守護石/星座診断アプリ");
		primaryStage.show();
	}
	//色メニューイベントハンドラ
	private class MyEventHandler1 implements EventHandler<ActionEvent>{
		@Override
		public void handle(ActionEvent event) {
			// Each of the five branches sets the menu bar colour, the button icon and the scene
			// fill together, so a theme is always applied as a set.
			String id = ((MenuItem)event.getTarget()).getId();
			//白がクリックされたとき
			if(id.equals("white")){
				//メニューの背景色
				mb.setBackground(new Background(new BackgroundFill(Color.WHITESMOKE, null, null)));
				// ボタンのアイコン
				bt.setGraphic(new ImageView("heart1.png"));
				//全体背景色の設定
				scene.setFill(Color.SNOW);
			}
			//ピンクがクリックされたとき
			else if(id.equals("pink")){
				mb.setBackground(new Background(new BackgroundFill(Color.HOTPINK, null, null)));
				bt.setGraphic(new ImageView("heart2.png"));
				scene.setFill(Color.PINK);
			}
			//緑がクリックされたとき
			else if(id.equals("green")){
				mb.setBackground(new Background(new BackgroundFill(Color.FORESTGREEN, null, null)));
				bt.setGraphic(new ImageView("heart3.png"));
				scene.setFill(Color.PALEGREEN);
			}
			//青がクリックされたとき
			else if(id.equals("blue")){
				mb.setBackground(new Background(new BackgroundFill(Color.DEEPSKYBLUE, null, null)));
				bt.setGraphic(new ImageView("heart4.png"));
				scene.setFill(Color.PALETURQUOISE);
			}
			//バイオレットがクリックされたとき
			else if(id.equals("violet")){
				mb.setBackground(new Background(new BackgroundFill(Color.MEDIUMORCHID, null, null)));
				bt.setGraphic(new ImageView("heart5.png"));
				scene.setFill(Color.PLUM);
			}
		}

	}
	//判定実行イベントハンドラ
	private class MyEventHandler2 implements EventHandler<ActionEvent>{
		@Override
		public void handle(ActionEvent event) {
			// Only bt is registered with this handler; the id check still guards against other
			// targets.
			String id = ((Button)event.getTarget()).getId();
			//デフォルトボタンが押された時の処理
			if(id.equals("bt")){
				//月日を取得し、日をintに変換（数値でなければ入力エラー扱い）
				String month = tf[0].getText();
				int day;
				try{
					// Any non-numeric or empty day text throws NumberFormatException and becomes
					// 0, which the day > 0 test then sends to the error branch.
					day = Integer.parseInt(tf[1].getText());
				}catch (NumberFormatException e){
					day = 0;
				}
				//if文と月・日自体のエラー処理を組み合わせ
				if(day > 0){
					// Each month branch uses two limits: days up to the first limit get the
					// earlier sign, days up to the month's maximum get the later one, and larger
					// days blank the header and show the error. Example: month "1", day "14" gives
					// 14 <= 19, so Capricorn and img_no 12.
					if(month.equals("1")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ガーネット]  [守護石：オニキス]");
						if(day <= 19){
							lb_re[2].setText("山羊座(Capricorn)");
							img_no = 12;
						}else if(day <= 31){
							lb_re[2].setText("水瓶座(Aquarius)");
							img_no = 1;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("2")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石・守護石：アメジスト]");
						// February accepts up to 29 regardless of year; days 19 to 29 give Pisces.
						if(day <= 18){
							lb_re[2].setText("水瓶座(Aquarius)");
							img_no = 1;
						}else if(day <= 29){
							lb_re[2].setText("魚座(Pisces)");
							img_no = 2;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("3")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：コラール,アクアマリン]  [守護石：ブルーレースアゲート]");
						if(day <= 20){
							lb_re[2].setText("魚座(Pisces)");
							img_no = 2;
						}else if(day <= 31){
							lb_re[2].setText("牡羊座(Aries)");
							img_no = 3;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("4")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ダイヤモンド,水晶]  [守護石：水晶]");
						if(day <= 19){
							lb_re[2].setText("牡羊座(Aries)");
							img_no = 3;
						}else if(day <= 30){
							lb_re[2].setText("牡牛座(Taurus)");
							img_no = 4;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("5")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ヒスイ,ジェイド,エメラルド]  [守護石：マラカイト]");
						if(day <= 20){
							lb_re[2].setText("牡牛座(Taurus)");
							img_no = 4;
						}else if(day <= 31){
							lb_re[2].setText("双子座(Gemini)");
							img_no = 5;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("6")){
						// With the prompt hints, month "6" and day "14" pass 14 <= 21, giving
						// Gemini and img_no 5.
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ムーンストーン,パール,シトリン]  [守護石：タイガーアイ]");
						if(day <= 21){
							lb_re[2].setText("双子座(Gemini)");
							img_no = 5;
						}else if(day <= 30){
							lb_re[2].setText("蟹座(Cancer)");
							img_no = 6;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("7")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ルビー,インカローズ]  [守護石：ホワイトバッファローターコイズ]");
						if(day <= 22){
							lb_re[2].setText("蟹座(Cancer)");
							img_no = 6;
						}else if(day <= 31){
							lb_re[2].setText("獅子座(Leo)");
							img_no = 7;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("8")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ペリドット,カーネリアン]  [守護石：カーネリアン]");
						if(day <= 22){
							lb_re[2].setText("獅子座(Leo)");
							img_no = 7;
						}else if(day <= 31){
							lb_re[2].setText("乙女座(Virgo)");
							img_no = 8;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("9")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：サファイア,ラピスラズリ]  [守護石：ラピスラズリ]");
						if(day <= 22){
							lb_re[2].setText("乙女座(Virgo)");
							img_no = 8;
						}else if(day <= 30){
							lb_re[2].setText("天秤座(Libra)");
							img_no = 9;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("10")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：トルマリン,オパール,ローズクォーツ]  [守護石：ローズクォーツ]");
						if(day <= 23){
							lb_re[2].setText("天秤座(Libra)");
							img_no = 9;
						}else if(day <= 31){
							lb_re[2].setText("蠍座(Scorpio)");
							img_no = 10;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("11")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：ブラッドストーン,トパーズ]  [守護石：アラゴナイト]");
						if(day <= 22){
							lb_re[2].setText("蠍座(Scorpio)");
							img_no = 10;
						}else if(day <= 30){
							lb_re[2].setText("射手座(Sagittarius)");
							img_no = 11;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else if(month.equals("12")){
						lb_re[0].setText(month+"月"+String.valueOf(day)+"日生まれの貴方は…");
						lb_re[1].setText("[誕生石：タンザナイト,ターコイズ]  [守護石：ターコイズ]");
						if(day <= 21){
							lb_re[2].setText("射手座(Sagittarius)");
							img_no = 11;
						}else if(day <= 31){
							lb_re[2].setText("山羊座(Capricorn)");
							img_no = 12;
						}else{
							lb_re[0].setText("");
							lb_re[1].setText("!!---- 入力エラーです ----!!");
							lb_re[2].setText("");
							img_no = 0;
						}
					}else{
						lb_re[0].setText("");
						lb_re[1].setText("!!---- 入力エラーです ----!!");
						lb_re[2].setText("");
						img_no = 0;
					}
				}else{
					lb_re[0].setText("");
					lb_re[1].setText("!!---- 入力エラーです ----!!");
					lb_re[2].setText("");
					img_no = 0;
				}
				//イメージ配列からImageViewへ画像を設定
				iv.setImage(img[img_no]);
			}
		}
	}
	//右クリック保存イベントハンドラ
	private class MyEventHandler3 implements EventHandler<ActionEvent> {
		@Override
		public void handle(ActionEvent event) {
			String id = ((MenuItem)event.getTarget()).getId();
			if(id.equals("save")){
				//書き込み用イメージ作成
				WritableImage wimage = new WritableImage((int)vb2.getWidth(), (int)vb2.getHeight());
				//スナップショットを撮る
				vb2.snapshot(null, wimage);
				//ファイル名を指定して保存
				File file = new File("ResultImage.png");
				//pngに変換して保存
				try{
					// SwingFXUtils converts the JavaFX image to a BufferedImage because ImageIO
					// only accepts AWT images. Any failure is reported in an error Alert, and the
					// window keeps running.
					ImageIO.write(SwingFXUtils.fromFXImage(wimage, null), "png", file);
				}catch (Exception e){
					//保存に失敗したことを知らせる
					new Alert(Alert.AlertType.ERROR, "保存に失敗しました：" + e.getMessage()).show();
				}
			}
		}
	}

	public static void main(String[] args) {
		// launch creates the Application instance and calls start() on the JavaFX application
		// thread.
		launch(args);
	}
}
