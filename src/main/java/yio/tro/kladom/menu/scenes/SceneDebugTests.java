/*
 * Builds a debug scene that lists a fixed set of test entries under a "Tests" title, with a back
 * button that returns to the main menu. initialize runs in a fixed order: back button, then the
 * tests array, then the list. The list loop reads tests, so building the list before the array
 * would hit a null array. Six of the seven entries are anonymous AbstractTest subclasses: five
 * open another scene and one forces an exception. Each of those six reports isInstant as true.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.tests.AbstractTest;
import yio.tro.kladom.game.tests.TestLevelGenerator;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.DtCustomItem;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;

public class SceneDebugTests extends SceneYio {

    CustomizableListYio customizableListYio;
    private CircleButtonYio backButton;
    AbstractTest[] tests;


    private void createBackButton() {
        backButton = spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
    }


    private void createCustomizableList() {
        // The list is 90% wide and 80% tall, centred horizontally and aligned 0.05 from the
        // bottom.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal()
                .alignBottom(0.05);

        // The title row is added first, so the test rows follow beneath it in array order.
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle("Tests");
        customizableListYio.addItem(titleListItem);

        for (AbstractTest test : tests) {
            DtCustomItem dtCustomItem = new DtCustomItem();
            dtCustomItem.setTest(test);
            customizableListYio.addItem(dtCustomItem);
        }
    }


    private AbstractTest createForceExceptionTest() {
        return new AbstractTest() {
            @Override
            protected void execute() {
                Yio.forceException();
            }


            @Override
            public String getName() {
                return "Force exception";
            }


            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    /**
     * The anonymous class captures name and sceneYio, so every entry built here shows its own
     * label and opens its own scene.
     */
    private AbstractTest createOpenSceneTest(final String name, final SceneYio sceneYio) {
        return new AbstractTest() {
            @Override
            public String getName() {
                return name;
            }


            @Override
            protected void execute() {
                sceneYio.create();
            }


            @Override
            public boolean isInstant() {
                return true;
            }
        };
    }


    private void createTestsArray() {
        // Array order is the order of rows in the list, and TestLevelGenerator is added as is
        // instead of being wrapped.
        tests = new AbstractTest[] {
                createOpenSceneTest("Test screen", Scenes.testScreen),
                createForceExceptionTest(),
                createOpenSceneTest("Research factor behavior", Scenes.researchFactorBehavior),
                createOpenSceneTest("About pro version", Scenes.aboutProVersion),
                createOpenSceneTest("Samples", Scenes.samples),
                createOpenSceneTest("Eye massage", Scenes.easterEgg),
                new TestLevelGenerator(),
        };
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        createBackButton();
        createTestsArray();
        createCustomizableList();
    }
}
