/*
 * Scripts the tutorial level as a queue of condition and action pairs that create() builds in one
 * go and checkToApply() drains one step at a time. checkToApply is called by a RepeatYio that
 * move() advances. Only the head step is examined: when its condition reports ready, its action
 * runs and the step is removed, so steps always fire in list order. Messages are steps with
 * always-true conditions that open the message dialog, and triggers are steps with empty actions
 * that hold the queue until the game state matches. Polling pauses in editor mode, while a message
 * is visible and while the camera moves, so each message is dismissed before the next step fires.
 */
package yio.tro.kladom.game.general.scripts;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;

public class TutorialManager {

    ObjectsLayer objectsLayer;
    /**
     * Ordered script. Only index 0 is ever checked, and a step leaves the list only after its
     * action has run.
     */
    public ArrayList<TutorialStep> steps;
    RepeatYio<TutorialManager> repeatApply;
    /**
     * Holds "-" until the first message action runs, then the key of the most recent message
     * shown.
     */
    public String lastShownMessageKey;


    public TutorialManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        steps = new ArrayList<>();
        lastShownMessageKey = "-";
        // Must run in the constructor so that move() has a repeat to advance.
        initRepeats();
    }


    /**
     * Pairs entry i with the pipe at index i, so the pipe list needs at least as many pipes as the
     * array has entries.
     */
    private void addBubbles(MData[] mData) {
        for (int i = 0; i < mData.length; i++) {
            Pipe pipe = objectsLayer.pipesManager.pipes.get(i);
            objectsLayer.pipesManager.addBubble(pipe, mData[i]);
        }
    }


    /**
     * The captured key is resolved through LanguagesManager only when the step fires. While the
     * dialog stays open, checkToApply returns early, so the following step waits until it is
     * closed.
     */
    private void addMessage(final String key) {
        addStep(getEmptyCondition(), new TmAction() {
            @Override
            public void apply() {
                Scenes.messageDialog.create();
                String message = LanguagesManager.getInstance().getString(key);
                Scenes.messageDialog.updateText(message);
                lastShownMessageKey = key;
            }
        });
    }


    private void addPlans(MData[] mDatas) {
        for (MData mData : mDatas) {
            objectsLayer.entryManager.addPlan(mData);
        }
    }


    private void addStep(TmAction action) {
        addStep(getEmptyCondition(), action);
    }


    /**
     * Both halves get this manager before queueing, so anonymous subclasses can reach it through
     * their tutorialManager field.
     */
    private void addStep(TmCondition condition, TmAction action) {
        condition.setTutorialManager(this);
        action.setTutorialManager(this);
        steps.add(new TutorialStep(condition, action));
    }


    /**
     * Adds a step that does nothing itself. It holds the queue until the condition turns true.
     */
    private void addTrigger(TmCondition condition) {
        addStep(condition, getEmptyAction());
    }


    /**
     * Inclusive rectangle from (x1, y1) to (x2, y2); for example 6, 6, 8, 14 scans 3 by 9 = 27
     * cells.
     */
    private int countMineralsInArea(int x1, int y1, int x2, int y2) {
        int count = 0;
        for (int i = x1; i <= x2; i++) {
            for (int j = y1; j <= y2; j++) {
                if (getCellField().getCellSafely(i, j).hasMineral()) {
                    count++;
                }
            }
        }

        return count;
    }


    /**
     * Does nothing when the tail is empty. Several calls in a row therefore drop at each listed
     * cell only while the tail still has entries.
     */
    private void dropTail(Unit unit, int x, int y) {
        if (unit.tail.size() == 0) {
            return;
        }
        unit.dropTo(getCellField().getCellSafely(x, y));
    }


    private CameraController getCameraController() {
        return objectsLayer.gameController.cameraController;
    }


    private CellField getCellField() {
        return objectsLayer.cellField;
    }


    private TmAction getEmptyAction() {
        return new TmAction() {
            @Override
            public void apply() {

            }
        };
    }


    private TmCondition getEmptyCondition() {
        return new TmCondition() {
            @Override
            public boolean isReady() {
                return true;
            }
        };
    }


    /**
     * Three bubbles of 4 green skulls, 12 in all, which matches the single 12-skull plan in
     * getFirstReceivingArray.
     */
    private MData[] getFirstDeliveryArray() {
        return new MData[]{
                makeData(MColor.green, MType.skull, 4),
                makeData(MColor.green, MType.skull, 4),
                makeData(MColor.green, MType.skull, 4)
        };
    }


    private MData[] getFirstReceivingArray() {
        return new MData[]{
                makeData(MColor.green, MType.skull, 12),
        };
    }


    /**
     * Index 0 is the unit present when the tutorial starts.
     */
    private Unit getFirstUnit() {
        return objectsLayer.unitsManager.units.get(0);
    }


    /**
     * Called only after the t_erase step spawns a unit, which this code expects to sit at index 1.
     */
    private Unit getSecondUnit() {
        return objectsLayer.unitsManager.units.get(1);
    }


    /**
     * The six cells reactivated in the step that unlocks the camera for free play.
     */
    private Cell[] getWallsArray() {
        return new Cell[]{
                getCellField().getCellSafely(2, 9),
                getCellField().getCellSafely(4, 9),
                getCellField().getCellSafely(5, 9),
                getCellField().getCellSafely(5, 10),
                getCellField().getCellSafely(6, 10),
                getCellField().getCellSafely(7, 10),
        };
    }


    private void initRepeats() {
        // The repeat's parent is this manager, and each firing of performAction polls the script
        // once.
        repeatApply = new RepeatYio<TutorialManager>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToApply();
            }
        };
    }


    /**
     * The cell is looked up once, when the condition is built. Each poll then only checks that
     * cell's ownership.
     */
    private TmCondition isCellOwned(int x, int y) {
        final Cell cell = getCellField().getCellSafely(x, y);
        return new TmCondition() {
            @Override
            public boolean isReady() {
                return cell.isOwned();
            }
        };
    }


    private MData makeData(MColor clr, MType tp, int amount) {
        MData mData = new MData();
        mData.setValues(clr, tp, amount);
        return mData;
    }


    /**
     * Changes global settings and locks the camera. The lock is released only in the step that
     * also removes the wall array.
     */
    private void prepare() {
        SettingsManager.getInstance().directSwitch = true;
        SettingsManager.getInstance().nextUnitButton = false;
        SettingsManager.getInstance().doubleTapTake = true;
        getCameraController().setLock(true);
    }


    /**
     * Cells are flagged active first, then the field recomputes its active cells and the cache
     * manager applies the change. The later calls depend on the flags already being set.
     */
    private void removeWalls(Cell[] walls) {
        for (Cell wall : walls) {
            wall.active = true;
        }
        getCellField().updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
    }


    private void sendUnitToCell(Unit unit, int x, int y) {
        unit.brainComponent.clear();
        unit.goTo(getCellField().getCellSafely(x, y));
    }


    /**
     * Each guard returns before the head step is read, so a step never fires in the editor, with
     * an empty queue, under an open message or during a camera move.
     */
    void checkToApply() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) {
            return;
        }
        if (steps.size() == 0) {
            return;
        }
        if (Scenes.messageDialog.isCurrentlyVisible()) {
            return;
        }
        if (getCameraController().isMoving()) {
            return;
        }

        TutorialStep tutorialStep = steps.get(0);
        if (!tutorialStep.condition.isReady()) {
            return;
        }

        // The action runs before removal, so any dialog it opens is already visible when the next
        // poll begins.
        tutorialStep.action.apply();
        steps.remove(tutorialStep);
    }


    /**
     * Clearing the list first means a second call restarts the script instead of appending a
     * second copy. Nothing runs here except prepare; the steps wait for move().
     */
    public void create() {
        steps.clear();
        prepare();

        addMessage("t_hello");
        addMessage("t_select_and_go");
        // Holds the script until cell (4, 3) is owned.
        addTrigger(isCellOwned(4, 3));
        // Moves the first unit on to (6, 3) and pans the camera there.
        addStep(new TmAction() {
            @Override
            public void apply() {
                sendUnitToCell(getFirstUnit(), 6, 3);
                getCameraController().focusSlowly("0.68 0.23 0.5");
            }
        });
        addMessage("t_take_mineral");
        // Passes once the first unit carries at least one tail entry.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                if (getFirstUnit().tail.size() > 0) {
                    return true;
                }
                return false;
            }
        });
        addMessage("t_drop_mineral");
        // Passes once the first unit's tail is empty again.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                if (getFirstUnit().tail.size() == 0) {
                    return true;
                }
                return false;
            }
        });
        addMessage("t_go_to_third_room");
        // The gateway at (7, 5) opens only after the preceding message has been dismissed.
        addStep(new TmAction() {
            @Override
            public void apply() {
                Cell[] gatewayArray = new Cell[]{
                        getCellField().getCellSafely(7, 5)
                };
                removeWalls(gatewayArray);
            }
        });
        addTrigger(isCellOwned(7, 5));
        // Moves the first unit to (5, 7), pans the camera, and drops any tail the unit still has
        // at (5, 1).
        addStep(new TmAction() {
            @Override
            public void apply() {
                sendUnitToCell(getFirstUnit(), 5, 7);
                getCameraController().focusSlowly("0.51 0.4 0.8");
                dropTail(getFirstUnit(), 5, 1);
            }
        });
        addMessage("t_take_multiple");
        // Needs an empty tail and at least 4 minerals among the 27 cells of x 6..8, y 6..14. For
        // example, 4 minerals while the unit still carries one still returns false.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                if (getFirstUnit().tail.size() > 0) {
                    return false;
                }

                return countMineralsInArea(6, 6, 8, 14) >= 4;
            }
        });
        addMessage("t_go_to_forth_room");
        addStep(new TmAction() {
            @Override
            public void apply() {
                Cell[] gatewayArray = new Cell[]{
                        getCellField().getCellSafely(3, 9)
                };
                removeWalls(gatewayArray);
            }
        });
        addTrigger(isCellOwned(3, 9));
        // After moving the unit, the dropTail calls target (8, 6) to (8, 9), cells inside the
        // rectangle counted above.
        addStep(new TmAction() {
            @Override
            public void apply() {
                sendUnitToCell(getFirstUnit(), 3, 12);
                getCameraController().focusSlowly("0.5 0.8 0.9");
                dropTail(getFirstUnit(), 8, 6);
                dropTail(getFirstUnit(), 8, 7);
                dropTail(getFirstUnit(), 8, 8);
                dropTail(getFirstUnit(), 8, 9);
            }
        });
        addMessage("t_entry");
        addStep(new TmAction() {
            @Override
            public void apply() {
                addPlans(getFirstReceivingArray());
            }
        });
        // Passes once the entry door factor is in its destroy state and its value has reached
        // exactly 0.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                FactorYio doorFactor = objectsLayer.entryManager.doorFactor;
                if (doorFactor.isInDestroyState() && doorFactor.getValue() == 0) {
                    return true;
                }
                return false;
            }
        });
        addMessage("t_double_tap");
        // Pans the camera and fills the first three pipes with the 12 green skulls the plan above
        // asks for.
        addStep(new TmAction() {
            @Override
            public void apply() {
                getCameraController().focusSlowly("0.25 0.8 0.9");
                addBubbles(getFirstDeliveryArray());
            }
        });
        addMessage("t_pipes");
        addStep(new TmAction() {
            @Override
            public void apply() {
                getCameraController().focusSlowly("0.36 0.8 1.0");
            }
        });
        // Holds the script until the pipes manager reports every pipe satisfied.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return objectsLayer.pipesManager.areAllPipesSatisfied();
            }
        });
        addMessage("t_erase");
        // Reopens (2, 4), moves the first unit to (3, 12), then spawns a second unit at (1, 1)
        // with strength 5 and cargo speed 1 and sends it to (1, 12).
        addStep(new TmAction() {
            @Override
            public void apply() {
                removeWalls(new Cell[]{
                        getCellField().getCellSafely(2, 4)
                });
                sendUnitToCell(getFirstUnit(), 3, 12);
                Cell cell = getCellField().getCellSafely(1, 1);
                objectsLayer.unitsManager.spawnUnit(cell);
                Unit unit = getSecondUnit();
                unit.uData.strength = 5;
                unit.uData.cargoSpeed = 1;
                sendUnitToCell(unit, 1, 12);
            }
        });
        addMessage("t_deselect");
        // Passes once the second unit stands anywhere in row 12.
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return getSecondUnit().cell.y == 12;
            }
        });
        // These three messages run back to back, each waiting until the previous dialog is closed.
        addMessage("t_next_unit");
        addMessage("t_phases");
        addMessage("t_losing");
        // Unlocks the camera and opens the six cells of getWallsArray for the free-play rounds.
        addStep(new TmAction() {
            @Override
            public void apply() {
                getCameraController().focusSlowly("0.41 0.55 1.1");
                getCameraController().setLock(false);
                removeWalls(getWallsArray());
            }
        });
        // First free round: three plans go to the entry and three bubbles fill pipes 0 to 2.
        addStep(new TmAction() {
            @Override
            public void apply() {
                MData[] mDatas = new MData[]{
                        makeData(MColor.aqua, MType.dice5, 5),
                        makeData(MColor.yellow, MType.heart, 10),
                        makeData(MColor.mint, MType.cherry, 3)
                };
                addPlans(mDatas);

                mDatas = new MData[]{
                        makeData(MColor.algae, MType.gear, 4),
                        makeData(MColor.aqua, MType.dice5, 5),
                        makeData(MColor.yellow, MType.heart, 5)
                };
                addBubbles(mDatas);
            }
        });
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return objectsLayer.pipesManager.areAllPipesSatisfied();
            }
        });
        // Second round: two plans and three bubbles, again gated by the all-pipes-satisfied
        // trigger that follows.
        addStep(new TmAction() {
            @Override
            public void apply() {
                MData[] mDatas = new MData[]{
                        makeData(MColor.mint, MType.cherry, 2),
                        makeData(MColor.red, MType.radioactive_ring, 25)
                };
                addPlans(mDatas);

                mDatas = new MData[]{
                        makeData(MColor.mint, MType.cherry, 5),
                        makeData(MColor.red, MType.radioactive_ring, 25),
                        makeData(MColor.yellow, MType.heart, 5)
                };
                addBubbles(mDatas);
            }
        });
        addTrigger(new TmCondition() {
            @Override
            public boolean isReady() {
                return objectsLayer.pipesManager.areAllPipesSatisfied();
            }
        });
        addMessage("t_unit_data");
        addMessage("t_tactical_pause");
        addMessage("t_double_tap_to_walk");
        addMessage("t_bye");

        // Last step. Once it is removed the queue is empty, so later polls return at the size
        // check.
        addStep(new TmAction() {
            @Override
            public void apply() {
                objectsLayer.finishManager.doForceWinManually();
            }
        });
    }


    /**
     * Advances the repeat, which calls checkToApply when it fires.
     */
    public void move() {
        repeatApply.move();
    }
}
