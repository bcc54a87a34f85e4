/*
 * Owns every pipe and the pooled particles and bubbles, steps them each frame, and turns pipes and
 * bubbles into strings and back. move ticks pipes, then particles, then bubbles, then two repeats.
 * One returns finished particles and bubbles to their pools every 120 ticks. The other, only
 * during the winning animation, feeds a random mineral to a random pipe every 4 ticks. The
 * particle and bubble lists are handed to their pools, so objects enter and leave those lists
 * through the pools.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class PipesManager implements Encodeable{

    ObjectsLayer objectsLayer;
    public ArrayList<Pipe> pipes;
    /**
     * Wraps the particles list, so getFreshObject and removeFromExternalList add to and remove
     * from that same list.
     */
    ObjectPoolYio<PiParticle> poolParticles;
    public ArrayList<PiParticle> particles;
    public ArrayList<PiBubble> bubbles;
    ObjectPoolYio<PiBubble> poolBubbles;
    RepeatYio<PipesManager> repeatRemove;
    RepeatYio<PipesManager> repeatEatEverything;


    public PipesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        pipes = new ArrayList<>();
        particles = new ArrayList<>();
        bubbles = new ArrayList<>();
        initPools();
        initRepeats();
    }


    private void eatRandomMineral() {
        // Works only during the winning animation, draining the remaining minerals one at a time;
        // it needs at least one pipe, because nextInt takes pipes.size() as its bound.
        if (!objectsLayer.finishManager.winningAnimation) return;
        ArrayList<Mineral> minerals = objectsLayer.mineralsManager.minerals;
        if (minerals.size() == 0) return;

        Mineral mineral = minerals.get(YioGdxGame.random.nextInt(minerals.size()));
        Pipe pipe = pipes.get(YioGdxGame.random.nextInt(pipes.size()));
        pipe.doEatMineral(mineral);
    }


    private void initPools() {
        poolParticles = new ObjectPoolYio<PiParticle>(particles) {
            @Override
            public PiParticle makeNewObject() {
                return new PiParticle(PipesManager.this);
            }
        };

        poolBubbles = new ObjectPoolYio<PiBubble>(bubbles) {
            @Override
            public PiBubble makeNewObject() {
                return new PiBubble(PipesManager.this);
            }
        };
    }


    private void initRepeats() {
        repeatRemove = new RepeatYio<PipesManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadParticles();
                parent.removeDeadBubbles();
            }
        };

        repeatEatEverything = new RepeatYio<PipesManager>(this, 4) {
            @Override
            public void performAction() {
                parent.eatRandomMineral();
            }
        };
    }


    private void moveBubbles() {
        for (PiBubble piBubble : bubbles) {
            piBubble.move();
        }
    }


    private void moveParticles() {
        for (PiParticle piParticle : particles) {
            piParticle.move();
        }
    }


    private void movePipes() {
        for (Pipe pipe : pipes) {
            pipe.move();
        }
    }


    public void addBubble(Pipe pipe, MData mData) {
        addBubble(pipe, mData.color, mData.type, mData.quantity);
    }


    public void addBubble(Pipe pipe, MColor color, MType type, int quantity) {
        PiBubble bubble = poolBubbles.getFreshObject();
        bubble.spawn(pipe, color, type, quantity);
        // Links the bubble to the pipe and replaces any bubble the pipe held before.
        pipe.setBubble(bubble);
    }


    public void addPipe(Cell cell) {
        Pipe pipe = new Pipe(this);
        pipe.spawn(cell);
        pipes.add(pipe);
    }


    /**
     * A pipe counts as satisfied only when it holds no bubble; with no pipes at all the result is
     * true.
     */
    public boolean areAllPipesSatisfied() {
        for (Pipe pipe : pipes) {
            if (pipe.bubble != null) return false;
        }

        return true;
    }


    public boolean areThereAnyParticlesAlive() {
        for (PiParticle particle : particles) {
            // Finished particles stay in the list until the next removal sweep, so they are
            // skipped here.
            if (particle.isReadyToBeRemoved()) continue;
            return true;
        }
        return false;
    }


    /**
     * Reads comma-separated "x y" entries: "3 5,7 2," makes pipes at (3,5) and (7,2), because
     * split drops the trailing empty part. A source under 3 characters, such as the "-" from
     * encode, leaves no pipes. Coordinates must fall inside cellField.array.
     */
    public void decode(String source) {
        pipes.clear();
        if (source.length() < 3) return;

        String[] parts = source.split(",");
        for (String part : parts) {
            if (part.length() < 3) continue;
            String[] split = part.split(" ");
            if (split.length < 2) continue;

            int x = Integer.valueOf(split[0]);
            int y = Integer.valueOf(split[1]);
            Cell cell = objectsLayer.cellField.array[x][y];
            addPipe(cell);
        }
    }


    public void decodeBubbles(String source) {
        // Drops every current bubble before reading. Pipes must already be decoded, since each
        // bubble finds its pipe by home cell.
        poolBubbles.clearExternalList();

        if (source.length() < 3) return;

        String[] parts = source.split(",");
        for (String part : parts) {
            // Each entry has the form x@y@data, with the third part decoded by MData; entries with
            // zero quantity are skipped.
            String[] split = part.split("@");
            if (split.length < 3) continue;

            int x = Integer.valueOf(split[0]);
            int y = Integer.valueOf(split[1]);

            MData data = new MData();
            data.decode(split[2]);
            if (data.quantity == 0) continue;
            Cell cell = objectsLayer.cellField.array[x][y];
            // getPipe returns null when no pipe has this home cell.
            Pipe pipe = objectsLayer.pipesManager.getPipe(cell);
            addBubble(pipe, data);
        }
    }


    void doSpawnParticle(Mineral mineral, Pipe pipe) {
        poolParticles.getFreshObject().spawn(mineral, pipe);
    }


    @Override
    public String encode() {
        // "-" marks no pipes; decode treats it as empty because it is shorter than 3 characters.
        if (pipes.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (Pipe pipe : pipes) {
            builder.append(pipe.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    public String encodeBubbles() {
        if (bubbles.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (PiBubble piBubble : bubbles) {
            // Each entry is read back by decodeBubbles, which splits on commas and then on "@".
            builder.append(piBubble.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    /**
     * Matches by object identity on the home cell; null when no pipe sits there.
     */
    public Pipe getPipe(Cell homeCell) {
        for (Pipe pipe : pipes) {
            if (pipe.homeCell == homeCell) return pipe;
        }

        return null;
    }


    public void move() {
        movePipes();
        moveParticles();
        moveBubbles();
        repeatRemove.move();
        repeatEatEverything.move();
    }


    void removeDeadBubbles() {
        // Walks backward because removing through the pool shrinks the same list.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            PiBubble piBubble = bubbles.get(i);
            if (piBubble.isReadyToBeRemoved()) {
                poolBubbles.removeFromExternalList(piBubble);
            }
        }
    }


    void removeDeadParticles() {
        for (int i = particles.size() - 1; i >= 0; i--) {
            PiParticle piParticle = particles.get(i);
            if (piParticle.isReadyToBeRemoved()) {
                poolParticles.removeFromExternalList(piParticle);
            }
        }
    }


    public void removePipe(Cell cell) {
        Pipe pipe = getPipe(cell);
        // A cell with no pipe gives null, and removing null from the list changes nothing.
        pipes.remove(pipe);
    }
}
