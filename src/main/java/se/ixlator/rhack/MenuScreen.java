/*
 * Base screen for menus built on libGDX scene2d. show() creates the batch, camera, stage, button
 * textures and a shared TextButtonStyle, wraps a Table in a full-screen ScrollPane, sends input to
 * the stage first and then to a back-key processor, and last calls setupScene so subclasses can
 * fill the table. render clears the screen, advances the stage, and draws it between the preRender
 * and postRender hooks, while resize updates camera and viewport before calling postResize. Every
 * field used there is created in show, so show must run before render, resize or dispose.
 */
package se.ixlator.rhack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class MenuScreen implements Screen, BackListener {
  private OrthographicCamera camera;
  protected SpriteBatch batch;

  protected Stage stage;
  protected Table table;
  private InputMultiplexer inputMultiplexer;

  private Texture buttonGfx;
  private Texture buttonDownGfx;
  protected TextButtonStyle buttonStyle;

  protected RhackGame game;

  public MenuScreen(RhackGame game) {
    this.game = game;
  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    // Actions advance before anything is drawn, so the hooks and stage.draw all see this frame's
    // state.
    stage.act(delta);
    preRender(delta);
    stage.draw();
    postRender(delta);
  }

  protected void preRender(float delta) {}

  protected void postRender(float delta) {}

  @Override
  public void resize(int width, int height) {
    // The camera takes the current backbuffer size from Gdx.graphics, not the arguments, and the
    // batch projection is refreshed so drawing done in the hooks matches it.
    camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    camera.update();
    batch.setProjectionMatrix(camera.combined);

    stage.getViewport().update(width, height, false);

    postResize(width, height);
  }

  protected void postResize(int width, int height) {}

  @Override
  public void show() {
    batch = new SpriteBatch();
    camera = new OrthographicCamera();

    stage = new Stage();

    buttonGfx = new Texture(Gdx.files.internal("button.png"));
    buttonDownGfx = new Texture(Gdx.files.internal("button_down.png"));
    // setupStyle wraps both textures in nine-patches, so they must be loaded first.
    setupStyle();

    table = new Table();
    ScrollPane sp = new ScrollPane(table);
    sp.setFillParent(true);

    stage.addActor(sp);

    inputMultiplexer = new InputMultiplexer();
    // The stage is added first, so widgets get events before the back-key processor does.
    inputMultiplexer.addProcessor(stage);
    inputMultiplexer.addProcessor(new BackKeyInputProcessor(this));
    Gdx.input.setInputProcessor(inputMultiplexer);

    // Called last, so subclass code can rely on table, stage and buttonStyle already existing.
    setupScene();
  }

  protected void setupScene() {}

  @Override
  public void hide() {}

  @Override
  public void pause() {}

  @Override
  public void resume() {}

  @Override
  public void dispose() {
    buttonGfx.dispose();
    buttonDownGfx.dispose();
    batch.dispose();
    stage.dispose();
  }

  private void setupStyle() {
    // Borders of 8 pixels left and right and 3 top and bottom keep their size while the centre
    // stretches to fit the button.
    NinePatch ninePatchButton = new NinePatch(buttonGfx, 8, 8, 3, 3);
    NinePatch ninePatchButtonDown = new NinePatch(buttonDownGfx, 8, 8, 3, 3);
    NinePatchDrawable npd = new NinePatchDrawable(ninePatchButton);
    NinePatchDrawable npdd = new NinePatchDrawable(ninePatchButtonDown);
    // The up and checked states share the normal patch, down uses the pressed one, and the font
    // comes from Assets.
    buttonStyle = new TextButtonStyle(npd, npdd, npd, Assets.font);
  }

  /**
   * By default the back key does nothing; subclasses override this.
   */
  @Override
  public void backPressed() {}
}
