/*
 * Builds and drives a Rajawali 3D scene for a train ride, loading 3DS models and asset bitmaps
 * into textured track segments, buildings on both sides, bridges, a signal, stations, a stop
 * marker, trees, the train and a set of 2D picture planes. initScene shows only the logo; init
 * then builds everything else, hides it, and calls gamereset, which puts the station props ahead
 * of the start, re-skins track and trees for mPlayer.Contry and reshuffles the building order.
 * Per-frame drawing and touch input go to the Group held in root, which receives this renderer in
 * its constructor. changeTrain and UpadteTrain swap bitmaps into the live textures at run time.
 * gamereset, setVisible and UpadteTrain read the arrays and textures that init creates, so init
 * has to finish first.
 */
package com.obvodor.indian.metrotrainsimulatore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.Loader3DSMax;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.AlphaMapTexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.renderer.RajawaliRenderer;

public class HTTRenderer extends RajawaliRenderer implements View.OnTouchListener {

    /**
     * Set from the Context passed to the constructor, which is cast to Start, so only a Start may
     * create this renderer.
     */
    static Start mStart;

    Texture[] mBuildTexture;
    /**
     * Eight slots, one per building texture in mBuildTexture, filled by changeTrain and pushed
     * into the textures by UpadteTrain.
     */
    Bitmap[] mBitBuild = new Bitmap[8];
    Texture mRoadTexture;
    Texture mTreeTexture;
    AlphaMapTexture mTreeAlfaTexture;
    Texture mForBrigTex;
    Bitmap mForBrigBit;
    Bitmap BitForSignBoard, BitForStop;
    Bitmap aboveDashboard;
    Texture texForSignBoard, texForStop;
    Texture mTrainTexture;
    Bitmap mBitTrain = null;

    AFont mFont;

    static Bitmap bit_gmonk;
    DirectionalLight mLight;
    Group root;

    Object3D m3D_Train, m3D_Signal, m3D_RSig, m3D_Stin, m3D_Stin2, m3D_Stop;
    Object3D[][] m3D_Road, m3D_Build;
    Object3D[] m3D_See, m3D_BriRd, m3D_Tree;
    Object3D del_left, del_right;
    /**
     * One flag per building slot, refilled with random booleans on every gamereset.
     */
    boolean[][] build;
    Plane[] m2D_RGsig, m2D_Kanta;
    Plane ForSignBoard, ForStop;
    Plane m2D_SKY, m2D_Green, m2D_Logo, m2D_GP, m2D_More, m2D_PlayS, m2D_Rate,
            m2D_Setting, m2D_Resume, m2D_Play, m2D_Back, m2D_Home, m2D_Public;
    /**
     * Per row of buildings, a permutation of the slot numbers 0 to 7, set up in order by init and
     * shuffled by gamereset.
     */
    byte[][] mBuildNo;

    Loader3DSMax objParser;

    int mTree;
    boolean isHelp = true;
    /**
     * Z position of the station group; gamereset sets it to 100, and the station props are placed
     * relative to it.
     */
    float mStatin = -100.0f;
    int noCh = 0;
    int noCh4Train = 0;
    float mADis = 0;
    /**
     * Raised after changeTrain or UpadteTrain has changed the textures.
     */
    boolean UTrain = false;
    /**
     * Index into m3D_BriRd, picked at random by gamereset; with three bridge models it ranges from
     * 0 to 2.
     */
    int mCRB;
    byte mkBG[], mkBGCH;

    /**
     * Sideways (x) offset shared by the track, bridges, signal, stations and trees; the stop
     * marker sits at the mirrored -xxRoad - 0.2.
     */
    final byte xxRoad = 3;
    Player mPlayer;
    int ads = 0;

    public HTTRenderer(Context context) {
        super(context);
        mStart = (Start) context;
        // Group and Player both get this renderer when they are constructed, so they exist before
        // any scene or touch callback runs.
        root = new Group(this);
        mPlayer = new Player(this);
    }

    @Override
    protected void initScene() {
        // Touches on the Start surface view are sent to onTouch below and from there to root.
        mStart.mSurfaceView.setOnTouchListener(this);
        m2D_Logo = addPlan("logo.png");
        m2D_Logo.setPosition(0.00f, 0.0f, 0.0f);
        // With a far plane of 1000 and the camera at z = 24, the sky plane at z = -350 (374 units
        // away) stays inside the view range.
        getCurrentCamera().setFarPlane(1000);
        // The light points down and away from the camera, along (0, -16, -5).
        mLight = new DirectionalLight(0, -16, -5.0f);
        mLight.setColor(1.0f, 1.0f, 1.0f);
        mLight.setPower(1);
        getCurrentScene().addLight(mLight);
        getCurrentScene().setBackgroundColor(Color.WHITE);
        getCurrentCamera().setPosition(0, 0, 24);
    }

    /**
     * Pushes each stored bitmap into its texture and has the texture manager upload it again; null
     * bitmaps are skipped. One try covers the whole body, so an exception at any step skips the
     * remaining replacements, but UTrain is still raised.
     */
    void UpadteTrain() {
        try {
            if (mBitBuild != null) {
                for (int i = 0; i < mBitBuild.length; i++) {
                    if (mBitBuild[i] != null) {
                        mBuildTexture[i].setBitmap(mBitBuild[i]);
                        getTextureManager().replaceTexture(mBuildTexture[i]);
                        System.out.println(i + " ~~~~~~~~~~~~~~~~UpadteTrain~~~~~~~~~~~~~~~~~~ " + root.reset);
                    }
                }
            }
            if (BitForSignBoard != null) {
                texForSignBoard.setBitmap(BitForSignBoard);
                getTextureManager().replaceTexture(texForSignBoard);
            }
            if (BitForStop != null) {
                texForStop.setBitmap(BitForStop);
                getTextureManager().replaceTexture(texForStop);
            }
            if (mForBrigBit != null) {
                mForBrigTex.setBitmap(mForBrigBit);
                getTextureManager().replaceTexture(mForBrigTex);
            }
        } catch (Exception e) {
        }
        UTrain = true;
    }

    /**
     * Takes a run of bitmaps, resizes them and swaps them into the building, sign board, stop,
     * bridge and dashboard textures. Indices 6 to 9 are read outside the per-item try blocks, so
     * the array needs at least ten entries. Each replacement is wrapped on its own, so one failing
     * image does not stop the others.
     */
    void changeTrain(Bitmap[] bit) {
        System.out.println("~~~~~~~~~~~~~~~~changeTrain~~~~~~~~~~~~~~~~~~");
        if (bit == null)
            return;
        // Recreates the array only if it was cleared elsewhere, so the loop below always has eight
        // slots to write into.
        if (mBitBuild == null)
            mBitBuild = new Bitmap[8];

        // Stops after eight entries even when more are passed, because mBitBuild has only eight
        // slots.
        for (int i = 0; i < bit.length; i++) {
            if (i >= mBitBuild.length)
                break;
            // Building slots take bit[i % 6], so slots 6 and 7 reuse bit[0] and bit[1]. This
            // matches init, where slots 6 and 7 load the b1 and b2 models and textures.
            if (bit[(i % 6)] != null) {
                try {
                    mBitBuild[i] = resizeImg(bit[(i % 6)], 512, 512);

                    // Before init has created mBuildTexture the bitmap is only stored; UpadteTrain
                    // can push it into the texture later.
                    if (mBuildTexture != null)
                        if (mBuildTexture[i] != null) {
                            mBuildTexture[i].setBitmap(mBitBuild[i]);
                            getTextureManager().replaceTexture(mBuildTexture[i]);

                        }
                } catch (Exception e) {
                }
            }
        }
        // Each call builds a new texture, material and plane for the sign board and removes the
        // previous plane from the scene first, so only one board is ever attached.
        if (bit[6] != null) {
            try {
                BitForSignBoard = resizeImg(bit[6], 256, 64);
                Material mate67 = new Material();
                texForSignBoard = new Texture("belowSignBord", BitForSignBoard);
                mate67.addTexture(texForSignBoard);

                mate67.setColorInfluence(0);
                if (ForSignBoard != null)
                    getCurrentScene().removeChild(ForSignBoard);
                // Size comes from the resized bitmap at 24 pixels per unit: 256/24 ≈ 10.67 by
                // 64/24 ≈ 2.67, halved by setScale(0.5) to about 5.33 by 1.33.
                ForSignBoard = new Plane(BitForSignBoard.getWidth() / 24f, BitForSignBoard.getHeight() / 24f, 1, 1);
                ForSignBoard.setMaterial(mate67);
                ForSignBoard.setScale(0.5);
                ForSignBoard.setRotation(0, 180, 0);
                ForSignBoard.setDoubleSided(true);
                getCurrentScene().addChild(ForSignBoard);
            } catch (Exception e) {
            }
        }
        if (bit[7] != null) {
            try {
                BitForStop = resizeImg(bit[7], 128, 128);
                Material mate48 = new Material();
                texForStop = new Texture("belowStop", BitForStop);
                mate48.addTexture(texForStop);
                mate48.setColorInfluence(0);
                if (ForStop != null)
                    getCurrentScene().removeChild(ForStop);
                // A 128 by 128 image gives a 5.33 by 5.33 plane, 2.67 by 2.67 after the 0.5 scale.
                ForStop = new Plane(BitForStop.getWidth() / 24f, BitForStop.getHeight() / 24f, 1, 1);
                ForStop.setMaterial(mate48);
                ForStop.setScale(0.5);
                ForStop.setRotation(0, 180, 0);
                ForStop.setDoubleSided(true);
                getCurrentScene().addChild(ForStop);
            } catch (Exception e) {
            }
        }

        // The bridge image is applied only when init has already created mForBrigTex (the first
        // bridge's texture); otherwise it is just kept in mForBrigBit.
        if (bit[8] != null) {
            try {
                mForBrigBit = resizeImg(bit[8], 512, 512);
                if (mForBrigTex != null) {
                    mForBrigTex.setBitmap(mForBrigBit);
                    getTextureManager().replaceTexture(mForBrigTex);
                }
            } catch (Exception e) {
            }
        }
        // The dashboard image is only resized and stored here; no texture is built from it in this
        // method.
        if (bit[9] != null) {
            try {
                aboveDashboard = resizeImg(bit[9], 854, 64);
            } catch (Exception e) {
            }
        }
        UTrain = true;
    }

    /**
     * Loads every 3D model and texture, adds them to the scene, builds the 2D planes, resets the
     * game state, hides everything and fills the station name list. One try surrounds the whole
     * body, so a failure part way leaves the later objects null.
     */
    void init() {
        try {
            // One row of 15 track segments; the loop also has a bridge-model branch for rows after
            // the first, which a single row never reaches.
            m3D_Road = new Object3D[1][15];
            mRoadTexture = new Texture("road2", LoadImgfromAsset("track0.png"));
            for (int i = 0; i < m3D_Road.length; i++) {
                for (int j = 0; j < m3D_Road[i].length; j++) {
                    // Only the first segment in a row is parsed from its raw resource; the others
                    // are clones of it, so one model load serves all 15.
                    if (j == 0) {
                        Material mate = new Material();
                        // Color influence 0 makes the texture alone decide the material's color,
                        // the same as every other material in this class.
                        mate.setColorInfluence(0);
                        if (i == 0) {
                            mate.addTexture(mRoadTexture);
                            objParser = new Loader3DSMax(this, R.raw.track);

                        } else {
                            mate.addTexture(new Texture("brig", LoadImgfromAsset("gridge.png")));
                            objParser = new Loader3DSMax(this, R.raw.gridge);
                        }
                        objParser.parse();
                        m3D_Road[i][j] = objParser.getParsedObject();
                        m3D_Road[i][j].setMaterial(mate);
                        m3D_Road[i][j].setRotation(0, 0, 90);
                        m3D_Road[i][j].setDoubleSided(true);
                        m3D_Road[i][j].setScale(0.80f);
                        objParser.clear();
                    } else {
                        m3D_Road[i][j] = m3D_Road[i][0].clone(true);
                    }
                    // Segments are spaced 40 × 0.8 = 32 units apart going away from the camera, so
                    // segment 14 sits at z = -448.
                    m3D_Road[i][j].setPosition(xxRoad, 0, j * -40 * 0.8f);
                    getCurrentScene().addChild(m3D_Road[i][j]);
                }
            }
            // Models for the eight building slots; slots 6 and 7 repeat b1 and b2.
            int raws[] = {
                    R.raw.b1, R.raw.b2, R.raw.b3, R.raw.b4,
                    R.raw.b5, R.raw.b6, R.raw.b1, R.raw.b2};

            m3D_Build = new Object3D[2][8];
            mBuildTexture = new Texture[m3D_Build[0].length];
            for (int i = 0; i < m3D_Build.length; i++) {
                for (int j = 0; j < m3D_Build[i].length; j++) {
                    if (i == 0) {
                        Material mate1 = new Material();
                        mate1.setColorInfluence(0);
                        // The texture file is build/b((j % 6) + 1).png, so j = 7 loads b2.png,
                        // matching raws[7].
                        mBuildTexture[j] = new Texture("l" + i, LoadImgfromAsset("build/b" + ((j % 6) + 1) + ".png"));
                        mate1.addTexture(mBuildTexture[j]);
                        objParser = new Loader3DSMax(this, raws[j]);
                        objParser.parse();
                        m3D_Build[i][j] = objParser.getParsedObject();
                        m3D_Build[i][j].setMaterial(mate1);
                        m3D_Build[i][j].setRotation(0, 0, 90);
                        m3D_Build[i][j].setDoubleSided(true);
                        m3D_Build[i][j].setScale(0.80f);
                        // Slots 0 and 6 stay at x = 0 and the rest move out to x = 20.
                        m3D_Build[i][j].setPosition(j % 6 == 0 ? 0 : 20, 0, 0);
                        objParser.clear();
                    } else {
                        // Row 1 mirrors row 0 onto the other side of the track, with a different
                        // rotation and x = -20 in place of 20.
                        m3D_Build[i][j] = m3D_Build[0][j].clone(true);
                        m3D_Build[i][j].setRotation(90, 90, 270);
                        m3D_Build[i][j].setPosition(j % 6 == 0 ? 0 : -20, 0, 0);
                    }
                    getCurrentScene().addChild(m3D_Build[i][j]);
                }
            }
            // Both tables follow the building grid's shape, 2 rows by 8 slots.
            build = new boolean[m3D_Build.length][m3D_Build[0].length];
            mBuildNo = new byte[m3D_Build.length][m3D_Build[0].length];
            // Starts each row as the identity order 0 to 7; gamereset shuffles it afterwards.
            for (int i = 0; i < mBuildNo.length; i++) {
                for (byte j = 0; j < mBuildNo[i].length; j++) {
                    mBuildNo[i][j] = j;
                }
            }
            int rawBr[] = {R.raw.bridge1, R.raw.bridge2, R.raw.crossroad};
            m3D_BriRd = new Object3D[rawBr.length];
            for (int j = 0; j < m3D_BriRd.length; j++) {
                Material mate2 = new Material();
                mate2.setColorInfluence(0);
                // Only the first bridge keeps its texture in mForBrigTex, so changeTrain can
                // re-skin that one bridge later.
                if (j == 0) {
                    mForBrigTex = new Texture("Cbrig" + j, LoadImgfromAsset("bri" + j + ".png"));
                    mate2.addTexture(mForBrigTex);
                } else {
                    mate2.addTexture(new Texture("Cbrig" + j, LoadImgfromAsset("bri" + j + ".png")));
                }
                objParser = new Loader3DSMax(this, rawBr[j]);
                objParser.parse();
                m3D_BriRd[j] = objParser.getParsedObject();
                m3D_BriRd[j].setMaterial(mate2);
                m3D_BriRd[j].setRotation(0, 0, 90);
                m3D_BriRd[j].setDoubleSided(true);
                m3D_BriRd[j].setScale(0.80f);
                m3D_BriRd[j].setPosition(xxRoad, 0, 0);
                objParser.clear();
                getCurrentScene().addChild(m3D_BriRd[j]);
            }

            Material mate3 = new Material();
            mate3.setColorInfluence(0);
            mate3.addTexture(new Texture("sig", LoadImgfromAsset("signal.png")));
            objParser = new Loader3DSMax(this, R.raw.signal);
            objParser.parse();
            m3D_Signal = objParser.getParsedObject();
            m3D_Signal.setMaterial(mate3);
            m3D_Signal.setRotation(0, 0, 90);
            m3D_Signal.setDoubleSided(true);
            m3D_Signal.setScale(1.6f);
            m3D_Signal.setPosition(xxRoad, -3.5f, 0);
            objParser.clear();
            getCurrentScene().addChild(m3D_Signal);

            // A second signal, cloned from the first and placed at x = -7 on the other side of the
            // track; m2D_Green in Load2D is its lamp.
            m3D_RSig = m3D_Signal.clone(true);
            getCurrentScene().addChild(m3D_RSig);
            m3D_RSig.setPosition(-7, -3.5f, 0);

            Material mate4 = new Material();
            mate4.setColorInfluence(0);
            mate4.addTexture(new Texture("sta", LoadImgfromAsset("station.png")));
            objParser = new Loader3DSMax(this, R.raw.station);
            objParser.parse();
            m3D_Stin = objParser.getParsedObject();
            m3D_Stin.setMaterial(mate4);
            m3D_Stin.setRotation(0, 0, 90);
            m3D_Stin.setScale(0.80f);
            m3D_Stin.setPosition(xxRoad, -1, 0);
            objParser.clear();
            getCurrentScene().addChild(m3D_Stin);

            Material mate44 = new Material();
            mate44.setColorInfluence(0);
            mate44.addTexture(new Texture("sta2", LoadImgfromAsset("station1.png")));
            objParser = new Loader3DSMax(this, R.raw.station1);
            objParser.parse();
            m3D_Stin2 = objParser.getParsedObject();
            m3D_Stin2.setMaterial(mate44);
            m3D_Stin2.setRotation(0, 0, 90);
            m3D_Stin2.setDoubleSided(true);
            m3D_Stin2.setScale(0.80f);
            m3D_Stin2.setPosition(xxRoad, -0.65f, 0);
            objParser.clear();
            getCurrentScene().addChild(m3D_Stin2);

            Material mate5 = new Material();
            mate5.setColorInfluence(0);
            mate5.addTexture(new Texture("sto", LoadImgfromAsset("stop.png")));
            objParser = new Loader3DSMax(this, R.raw.stop);
            objParser.parse();
            m3D_Stop = objParser.getParsedObject();
            m3D_Stop.setMaterial(mate5);
            m3D_Stop.setRotation(0, 0, 90);
            m3D_Stop.setDoubleSided(true);
            m3D_Stop.setScale(1.6f);
            // Placed on the opposite side from the track at x = -xxRoad - 0.2 = -3.2.
            m3D_Stop.setPosition(-xxRoad - 0.2f, -3.5f, 0);
            objParser.clear();
            getCurrentScene().addChild(m3D_Stop);

            m3D_Tree = new Object3D[3];
            for (int j = 0; j < m3D_Tree.length; j++) {
                if (j == 0) {
                    Material mate8 = new Material();
                    mate8.setColorInfluence(0);
                    mTreeTexture = new Texture("tre", LoadImgfromAsset("tree0.png"));
                    // The tree material stacks a color texture with an alpha map texture, so the
                    // second image sets the tree's transparency.
                    mTreeAlfaTexture = new AlphaMapTexture("tre2", LoadImgfromAsset("treea0.png"));
                    mate8.addTexture(mTreeTexture);
                    mate8.addTexture(mTreeAlfaTexture);
                    objParser = new Loader3DSMax(this, R.raw.tree);
                    objParser.parse();
                    m3D_Tree[j] = objParser.getParsedObject();
                    m3D_Tree[j].setMaterial(mate8);
                    m3D_Tree[j].setRotation(0, 0, 90);
                    m3D_Tree[j].setDoubleSided(true);
                    m3D_Tree[j].setScale(0.80f);
                    objParser.clear();
                } else {
                    m3D_Tree[j] = m3D_Tree[0].clone(true);
                }
                // All trees start at the track's x; gamereset later moves them onto the first
                // three track segment positions.
                m3D_Tree[j].setPosition(xxRoad, 0, 0);
                getCurrentScene().addChild(m3D_Tree[j]);
            }
            mTrainTexture = new Texture("tren", LoadImgfromAsset("train.png"));
            Material mate7 = new Material();
            mate7.setColorInfluence(0);
            mate7.addTexture(mTrainTexture);
            objParser = new Loader3DSMax(this, R.raw.train);
            objParser.parse();
            m3D_Train = objParser.getParsedObject();
            m3D_Train.setMaterial(mate7);
            m3D_Train.setRotation(0, 0, 90);
            m3D_Train.setDoubleSided(true);
            m3D_Train.setScale(0.80f);
            objParser.clear();
            m3D_Train.setPosition(6.6, 0, 0);
            getCurrentScene().addChild(m3D_Train);

            m3D_See = new Object3D[1];
            for (int i = 0; i < m3D_See.length; i++) {
                if (i == 0) {
                    Material mate9 = new Material();
                    mate9.setColorInfluence(0);
                    mate9.addTexture(new Texture("brig", LoadImgfromAsset("gridge.png")));
                    objParser = new Loader3DSMax(this, R.raw.gridge);
                    objParser.parse();
                    m3D_See[i] = objParser.getParsedObject();
                    m3D_See[i].setMaterial(mate9);
                    m3D_See[i].setRotation(0, 0, 90);
                    m3D_See[i].setDoubleSided(true);
                    m3D_See[i].setScale(0.80f);
                    objParser.clear();
                } else {
                    m3D_See[i] = m3D_See[0].clone(true);
                }
                m3D_See[i].setPosition(6.6, 0, 0);
                getCurrentScene().addChild(m3D_See[i]);
            }
            // gamereset clears mkBG, so the array must exist before it is called.
            mkBG = new byte[1];
            Load2D();
            // Hides the whole scene right after reset, so nothing built here shows until
            // setVisible(true) is called.
            gamereset(false);
            setVisible(false);
            // Fill the station names from NAME1, walking from a random start and turning back at either end
            int rand = M.mRand.nextInt(M.NAME[mPlayer.Contry].length);
            // Walks backwards when the start lies past the middle. With 5 names and rand = 3 the
            // list becomes entries 3, 2, 1, 0, 1: the step flips to +1 once rand reaches 0.
            int SFac = rand > M.NAME[mPlayer.Contry].length / 2 ? -1 : 1;

            for (int i = 0; i < M.NAME[mPlayer.Contry].length; i++) {
                M.NAME[mPlayer.Contry][i] = M.NAME1[mPlayer.Contry][rand];

                if (rand == M.NAME[mPlayer.Contry].length - 1)
                    SFac = -1;
                if (rand == 0)
                    SFac = 1;
                rand = rand + SFac;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the sky, the signal lamps, the crowd picture, the two small kata planes, the font
     * and the UI button planes. addPlan(String) adds each plane to the scene itself, so nothing
     * else is needed to attach them.
     */
    void Load2D() {
        try {
            m2D_SKY = addPlan("background.png");
            m2D_SKY.setRotation(0, 0, 16);
            // The sky is pushed far back at z = -350 and scaled up by 19 so it fills the view
            // behind the whole track.
            m2D_SKY.setPosition(-40, 0, -350);
            m2D_SKY.setScale(19);
            m2D_SKY.setDoubleSided(true);

            m2D_RGsig = new Plane[2];

            m2D_RGsig[0] = addPlan("red.png");
            m2D_RGsig[0].setRotation(0, 0, 0);
            m2D_RGsig[0].setScale(0.48);
            m2D_RGsig[0].setDoubleSided(false);

            m2D_RGsig[1] = addPlan("green.png");
            m2D_RGsig[1].setRotation(0, 0, 0);
            m2D_RGsig[1].setScale(0.48);
            m2D_RGsig[1].setDoubleSided(false);

            // The red lamp sits above the green one (y = 5 against y = 3.7) at the signal's x;
            // gamereset sets their z and decides which one shows.
            m2D_RGsig[0].setPosition(xxRoad, 5, 0);
            m2D_RGsig[1].setPosition(xxRoad, 3.7f, 0);

            m2D_Green = addPlan("green.png");
            m2D_Green.setRotation(0, 0, 0);
            m2D_Green.setScale(0.48);
            m2D_Green.setDoubleSided(false);
            m2D_Green.setPosition(-7, 3.7f, 0);

            m2D_Public = addPlan("gp/people.png");
            m2D_Public.setPosition(-8, 2.6f, 21);
            m2D_Public.setScale(1.1f, 0.6f, 1.1f);
            m2D_Public.setRotation(0, -75, 0);

            // The AFont gets this renderer and is created between the 2D planes, so any planes it
            // adds in its constructor join the scene in that order.
            mFont = new AFont(this);
            m2D_Kanta = new Plane[2];

            m2D_Kanta[0] = addPlan("gp/kata.png");
            m2D_Kanta[0].setPosition(-0.437f, 4.539f, -1f);
            m2D_Kanta[0].setScale(0.058f);

            m2D_Kanta[1] = addPlan("gp/kata.png");
            m2D_Kanta[1].setPosition(-0.266f, 4.538f, -1f);
            m2D_Kanta[1].setScale(0.058f);

            // UI button planes are all created at the origin with the default addPlan transform;
            // placing them is left to other code.
            m2D_GP = addPlan("ui/Gp.png");

            m2D_More = addPlan("ui/more.png");

            m2D_PlayS = addPlan("ui/playbtn.png");

            m2D_Rate = addPlan("ui/rate.png");

            m2D_Setting = addPlan("ui/setting.png");

            m2D_Resume = addPlan("ui/resume.png");

            m2D_Play = addPlan("ui/play2.png");
            m2D_Back = addPlan("ui/backbtn.png");

            m2D_Home = addPlan("ui/home.png");


        } catch (Exception e) {
        }
    }

    // Reset the game
    void gamereset(boolean f) {
        // Besides the player reset, this zeroes the speed values, puts the station props ahead of
        // the start, re-skins the scene for the current country and reshuffles the buildings. It
        // reads m3D_BriRd, m3D_Signal, build and the textures, so init must have run first.
        mPlayer.reset();
        for (int i = 0; i < mkBG.length; i++) {
            mkBG[0] = 0;

        }
        mkBGCH = 1;
        // Picks which of the three bridge or crossroad models is used next.
        mCRB = M.mRand.nextInt(m3D_BriRd.length);
        mStatin = 100.0f;
        M.SPD = 0;
        root.MoveSPD = 0;

        // With mStatin = 100 this gives signal z = 80, station2 z = 115.9, station z = 84.1, stop
        // z = 108 and the lamps z = 80.28.
        m3D_Signal.setZ(mStatin - 20);
        m3D_Stin2.setZ(mStatin + 15.9f);
        m3D_Stin.setZ(mStatin - 15.9f);
        m3D_Stop.setZ(mStatin + 8.0f);
        m2D_RGsig[0].setZ(m3D_Signal.getZ() + 0.28f);
        m2D_RGsig[1].setZ(m3D_Signal.getZ() + 0.28f);
        // The props show only when mStatin < 40; right after reset (mStatin = 100) all are hidden.
        m3D_Signal.setVisible(mStatin < 40);
        m3D_Stin.setVisible(mStatin < 40);
        m3D_Stin2.setVisible(mStatin < 40);
        m3D_Stop.setVisible(mStatin < 40);
        // At most one lamp shows: red when mPlayer.Light >= 0, green when it is negative, and
        // neither while the station is 40 or more away.
        m2D_RGsig[0].setVisible(mPlayer.Light >= 0 && mStatin < 40);
        m2D_RGsig[1].setVisible(mPlayer.Light < 0 && mStatin < 40);
        for (int i = 0; i < m3D_Build.length; i++) {
            for (int j = 0; j < m3D_Build[i].length; j++) {
                build[i][j] = M.mRand.nextBoolean();
            }
        }
        // The three trees take the positions of the first three track segments, z = 0, -32 and
        // -64.
        for (int i = 0; i < m3D_Tree.length; i++) {
            m3D_Tree[i].setPosition(m3D_Road[0][i].getPosition());
        }
        // Country-specific bitmaps come from track<Contry>.png, tree<Contry>.png and
        // treea<Contry>.png; each replaceTexture uploads the new image.
        mRoadTexture.setBitmap(LoadImgfromAsset("track" + mPlayer.Contry + ".png"));
        getTextureManager().replaceTexture(mRoadTexture);

        mTreeTexture.setBitmap(LoadImgfromAsset("tree" + mPlayer.Contry + ".png"));
        getTextureManager().replaceTexture(mTreeTexture);

        mTreeAlfaTexture.setBitmap(LoadImgfromAsset("treea" + mPlayer.Contry + ".png"));
        getTextureManager().replaceTexture(mTreeAlfaTexture);
        // Shuffle the building order with 50 random swaps per row
        for (int i = 0; i < mBuildNo.length; i++) {
            for (byte j = 0; j < 50; j++) {
                // A swap keeps each row a permutation of 0 to 7; when rb1 equals rb2 the swap
                // changes nothing.
                byte rb1 = (byte) M.mRand.nextInt(mBuildNo[i].length);
                byte rb2 = (byte) M.mRand.nextInt(mBuildNo[i].length);

                byte iSwap = mBuildNo[i][rb1];
                mBuildNo[i][rb1] = mBuildNo[i][rb2];
                mBuildNo[i][rb2] = iSwap;
            }
        }
    }

    @Override
    public void onOffsetsChanged(float x, float y, float xOffset, float yOffset, int xPixelOffset, int yPixelOffset) {

    }

    /**
     * Left empty because touches come in through onTouch from the surface view's listener.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    /**
     * After the base renderer's frame work, root draws its own state each frame.
     */
    @Override
    public void onRender(final long elapsedTime, final double deltaTime) {
        super.onRender(elapsedTime, deltaTime);
        root.Draw();
    }

    /**
     * Returning true marks the event as consumed, so the view keeps delivering the rest of the
     * gesture to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        root.onTouch(event);
        return true;
    }

    /**
     * Loads an asset image and wraps it in a textured, transparent, double-sided plane that is
     * already added to the scene. Returns null if loading or building fails, for example when the
     * asset is missing and getWidth hits a null bitmap.
     */
    Plane addPlan(String str) {
        try {
            Bitmap tmpBit = LoadImgfromAsset(str);
            Material tmpmate = new Material();
            // The texture name is the path with dots, slashes and extensions removed: "ui/Gp.png"
            // becomes "uiGp", and "gp/people.png" becomes "gppeople".
            tmpmate.addTexture(new Texture(str.replace(".", "").replace("/", "").replace("png", "").replace("jpg", ""), tmpBit));

            tmpmate.setColorInfluence(0);
            // 24 pixels per scene unit: a 512 by 256 image gives a 21.33 by 10.67 plane.
            Plane plane = new Plane(tmpBit.getWidth() / 24f, tmpBit.getHeight() / 24f, 1, 1);
            plane.setMaterial(tmpmate);
            plane.setScale(1);
            // A 180 degree yaw turns the plane's face toward the camera at positive z.
            plane.setRotation(0, 180, 0);
            plane.setTransparent(true);
            plane.setDoubleSided(true);
            getCurrentScene().addChild(plane);
            return plane;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds a fixed 21.33 by 21.33 plane, the size a 512-pixel square gets at 24 pixels per unit,
     * whatever the bitmap's size. It is not added to the scene, so the caller must add it.
     */
    Plane addPlan(Bitmap tmpBit) {
        try {
            Material tmpmate = new Material();
            tmpmate.addTexture(new Texture("shd", tmpBit));
            tmpmate.setColorInfluence(0);
            Plane plane = new Plane(21.33f, 21.33f, 1, 1);
            plane.setMaterial(tmpmate);
            plane.setScale(1);
            plane.setRotation(0, 180, 0);
            plane.setDoubleSided(true);
            return plane;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Sized from the bitmap and marked transparent, but not rotated, not double-sided and not
     * added to the scene.
     */
    Plane addPlan2(Bitmap tmpBit) {
        try {
            Material tmpmate = new Material();
            tmpmate.addTexture(new Texture("shadow", tmpBit));
            tmpmate.setColorInfluence(0);
            Plane plane = new Plane(tmpBit.getWidth() / 24f, tmpBit.getHeight() / 24f, 1, 1);
            plane.setMaterial(tmpmate);
            plane.setScale(1);
            plane.setTransparent(true);
            return plane;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same as addPlan(String), except that the plane is opaque and the caller must add it to the
     * scene.
     */
    Plane addPlan2(String str) {
        try {
            Bitmap tmpBit = LoadImgfromAsset(str);
            Material tmpmate = new Material();
            tmpmate.addTexture(new Texture(str.replace(".", "").replace("/", "").replace("png", "").replace("jpg", ""), tmpBit));
            tmpmate.setColorInfluence(0);
            Plane plane = new Plane(tmpBit.getWidth() / 24f, tmpBit.getHeight() / 24f, 1, 1);
            plane.setMaterial(tmpmate);
            plane.setScale(1);
            plane.setRotation(0, 180, 0);
            plane.setTransparent(false);
            plane.setDoubleSided(true);
            return plane;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A fixed 21.33 by 1.33 strip, the size of a 512 by 32 image at 24 pixels per unit, returned
     * without being added to the scene.
     */
    Plane addPlanbuil(Bitmap tmpBit) {
        try {
            Material tmpmate = new Material();
            tmpmate.addTexture(new Texture("strbuild", tmpBit));
            tmpmate.setColorInfluence(0);
            Plane plane = new Plane(21.33f, 1.33f, 1, 1);
            plane.setMaterial(tmpmate);
            plane.setDoubleSided(true);
            return plane;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decodes an image from the app's assets through Start.mContext, which must be set before the
     * first call. The try-with-resources closes the stream in every case.
     */
    static Bitmap LoadImgfromAsset(String str) {
        try (InputStream in = Start.mContext.getAssets().open(str)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // On any failure, such as a missing asset, it logs the path and the message and
            // returns null. BitmapFactory also returns null for data it cannot decode.
            System.out.println("[" + str + "]  ~~~~~  " + e.getMessage());
        }
        return null;
    }

    /**
     * Shows or hides every scene object at once, including the logo and all UI buttons; the sign
     * board and stop planes are touched only once changeTrain has created them.
     */
    void setVisible(boolean f) {
        m3D_Train.setVisible(f);

        for (int i = 0; i < m3D_See.length; i++)
            m3D_See[i].setVisible(f);

        for (int i = 0; i < m3D_Road.length; i++)
            for (int i2 = 0; i2 < m3D_Road[i].length; i2++)
                m3D_Road[i][i2].setVisible(f);

        for (int i = 0; i < m3D_BriRd.length; i++)
            m3D_BriRd[i].setVisible(f);

        m3D_Signal.setVisible(f);
        m3D_Stin.setVisible(f);
        m3D_Stin2.setVisible(f);
        m3D_Stop.setVisible(f);

        for (int i = 0; i < m3D_Tree.length; i++)
            m3D_Tree[i].setVisible(f);

        for (int i = 0; i < m3D_Build.length; i++)
            for (int i2 = 0; i2 < m3D_Build[i].length; i2++)
                m3D_Build[i][i2].setVisible(f);

        m2D_Logo.setVisible(f);
        m2D_SKY.setVisible(f);

        for (int i = 0; i < m2D_RGsig.length; i++)
            m2D_RGsig[i].setVisible(f);

        for (int i = 0; i < m2D_Kanta.length; i++)
            m2D_Kanta[i].setVisible(f);

        m2D_Green.setVisible(f);
        m2D_GP.setVisible(f);
        m2D_More.setVisible(f);

        m2D_PlayS.setVisible(f);
        m2D_Rate.setVisible(f);
        m2D_Setting.setVisible(f);

        m2D_Play.setVisible(f);
        m2D_Back.setVisible(f);
        m2D_Home.setVisible(f);
        m2D_Resume.setVisible(f);

        m2D_Public.setVisible(f);

        m3D_RSig.setVisible(f);

        if (ForStop != null)
            ForStop.setVisible(f);
        if (ForSignBoard != null)
            ForSignBoard.setVisible(f);

        // The play button's rotation is reset to face the camera on every call, whether the scene
        // is shown or hidden.
        m2D_Play.setRotation(0, 180, 0);
    }

    /**
     * Scales the bitmap to exactly w by h, even if that changes its shape: 1024 by 512 to 256 by
     * 64 uses factors 0.25 and 0.125. Filtering is on because the last createBitmap argument is
     * true.
     */
    static Bitmap resizeImg(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidht, scaleHeight);
        // A zero-degree rotation leaves the matrix unchanged.
        matrix.postRotate(0);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
