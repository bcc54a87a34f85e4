/*
 * Shows a short translated caption announcing a phase; the caption rises into place, holds briefly
 * and then fades out. indicate sets the text and restarts two factors: fadeFactor drives the
 * visible fade and the rise, and waitFactor times the hold. onMove positions the text and its
 * padded bounds, then advances waitFactor, which starts the fade-out once it reaches 1, and
 * finally advances fadeFactor. The element ignores all touches.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class PhaseStartElement extends InterfaceElement<PhaseStartElement> {

    /**
     * Text bounds padded by 0.015 of screen width, recomputed on every move.
     */
    public RectangleYio incBounds;
    public RenderableTextYio renderableTextYio;
    FactorYio waitFactor;
    public FactorYio fadeFactor;

    public PhaseStartElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.buttonFont);
        incBounds = new RectangleYio();
        waitFactor = new FactorYio();
        fadeFactor = new FactorYio();
    }


    private void moveWaiting() {
        waitFactor.move();
        // The fade-out starts only after waitFactor has fully appeared, so the caption stays
        // visible for that wait.
        if (!waitFactor.isInAppearState()) return;
        if (waitFactor.getValue() != 1) return;
        fadeFactor.destroy(MovementType.lighty, 2);
    }


    private void updateIncBounds() {
        // Must run after updateTextPosition, because it copies the freshly updated text bounds.
        incBounds.setBy(renderableTextYio.bounds);
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    private void updateTextPosition() {
        renderableTextYio.centerHorizontal(position);
        // The text sits at 55% of the element height plus half the text height. While fading in it
        // is lowered by up to 2% of screen height; for example, a fade value of 0.5 lowers it by
        // 1%.
        renderableTextYio.position.y = position.y + 0.55f * position.height + renderableTextYio.height / 2;
        if (fadeFactor.isInAppearState()) {
            if (fadeFactor.getValue() < 1) {
                renderableTextYio.position.y -= 0.02f * (1 - fadeFactor.getValue()) * GraphicsYio.height;
            }
        }
        renderableTextYio.updateBounds();
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderPhaseStartElement;
    }


    @Override
    protected PhaseStartElement getThis() {
        return this;
    }


    public void indicate(String caption) {
        // Both factors are reset, so a new caption restarts the animation even while the previous
        // one is still showing.
        fadeFactor.reset();
        fadeFactor.appear(MovementType.approach, 2);

        waitFactor.reset();
        waitFactor.appear(MovementType.simple, 0.2);

        renderableTextYio.setString(LanguagesManager.getInstance().getString(caption));
        renderableTextYio.updateMetrics();
        // Positions the text immediately, so the first frame already uses the new metrics.
        moveElement();
    }


    public void indicate(PhaseType phaseType) {
        // The enum's string form is used as the language key.
        indicate("" + phaseType);
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateTextPosition();
        updateIncBounds();
        moveWaiting();
        fadeFactor.move();
    }

    @Override
    public boolean touchDown() {
        return false;
    }



    @Override
    public boolean touchDrag() {
        return false;
    }



    @Override
    public boolean touchUp() {
        return false;
    }

}
