/*
 * Shows the level-complete overlay and records the result. The constructor does all the
 * bookkeeping at once. It derives diamonds from GameScreen.score and holy water from the static
 * starCount, adds them to GameData and PlayerProfile, and flushes Storage and Stats. The
 * overridden hooks loadAssets, layoutWidgets, bindListeners and showAnimations build, place, wire
 * and reveal the widgets. layoutWidgets and showAnimations index arrays that loadAssets sizes, so
 * loadAssets must run first. Start, close and back all reset GameState and open the level map;
 * only start sets levelWon and decides whether a next level exists.
 */
package com.cylaza.screen.single;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.a_2;
import com.cylaza.game.GameContext;
import com.cylaza.game.Screens;
import com.cylaza.game.content.model.player.PlayerProfile;
import com.cylaza.game.content.screen.level.state.LevelSession;
import com.cylaza.game.content.screen.level.state.LevelState;
import com.cylaza.game.engine.Achievements;
import com.cylaza.game.engine.base.screen.BaseScreen;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.engine.fx.Effects;
import com.cylaza.game.engine.fx.Text;
import com.cylaza.game.engine.state.GameState;
import com.cylaza.game.engine.util.Assets;
import com.cylaza.game.engine.util.EffectFactory;
import com.cylaza.game.engine.util.ScreenConfig;
import com.cylaza.game.engine.util.Stats;
import com.cylaza.game.engine.util.Storage;
import com.cylaza.input.scene.listener.touch.BackHandler;
import com.cylaza.input.scene.listener.touch.TapListener;

public class WinScreen extends BaseScreen implements BackHandler {
    public f bgLight;
    public e winBg;
    public f background, starBack, firstStar, secondStar, thirdStar;
    public f scoreBack, scoreDigits, scoreText;
    public f diamondCount, holyCount;
    public f[] stars;
    public f closeButton, startButton, resultAnim;
    public a_2<j>[] starFrames;
    public a_2<j> animFrames;
    public l spreadAtlas, blingAtlas;
    /**
     * diamondValue and holyValue are fixed in the constructor and drawn beside their icons.
     * animState, animFrame, waitTimer and loopCount are the state of the resultAnim loop.
     */
    public int diamondValue, holyValue, animState, animFrame, waitTimer, loopCount;
    /**
     * One flag per spread animation; once a flag is true, that star's spread is never drawn again.
     */
    public boolean[] starDone;
    /**
     * Screen spots for the star spread animations, indexed like stars. There are only three rows,
     * so starCount must not exceed 3 or layoutWidgets runs past the end.
     */
    public static int[][] positions = {{22, 357}, {136, 387}, {250, 363}};
    /**
     * Number of stars earned. The caller must set it before constructing, because the constructor,
     * the array sizes and the animation choice all read it.
     */
    public static int starCount;
    /**
     * Set to the newest WinScreen in each constructor and never cleared in this class.
     */
    public static WinScreen instance;


    public WinScreen() {
        instance = this;
        Achievements.get().play(55);
        // one diamond per thousand points, rounded
        diamondValue = Math.round(GameScreen.score / 100.0f * 10.0f / 100.0f);
        // Holy water equals the star count; any other count leaves it at 0.
        switch (starCount) {
        case 1:
            holyValue = 1;
            break;
        case 2:
            holyValue = 2;
            break;
        case 3:
            holyValue = 3;
            break;
        default:
            break;
        }
        // These flags are raised before the results are saved; start, close and back later lower
        // gameActive but not inGame.
        GameContext.inGame = true;
        PauseScreen.gameActive = true;
        ScreenConfig.bannerVisible = true;
        ScreenConfig.hudVisible = true;
        // Rewards and the level result are saved here in the constructor. So every WinScreen built
        // grants its diamonds and holy water once, whichever button the player later uses to
        // leave.
        GameData.addDiamonds(diamondValue);
        GameData.setScore(GameScreen.score);
        GameData.saveResult(GameData.level, starCount);
        PlayerProfile.holyWater = PlayerProfile.holyWater + holyValue;
        // Holy water is persisted under my_holy_water and flushed immediately instead of waiting
        // for a later save.
        Storage.putInt("my_holy_water", PlayerProfile.holyWater);
        Storage.flush();
        Stats.tracker.flush();
    }

    @Override
    public String getPackPath() {
        return "imgs/screen/game/single/myWin.pack";
    }

    @Override
    public void loadAssets() {
        spreadAtlas = Assets.manager.getAtlas("imgs/screen/game/frame_anim/fa_star_speard.pack");
        blingAtlas = Assets.manager.getAtlas("imgs/screen/game/frame_anim/fa_star_bling.pack");
        background = new f(atlas.a("bg"));
        bgLight = new f(atlas.a("bg_light"));
        bgLight.d(bgLight.p() / 2, bgLight.q() / 2);
        starBack = new f(atlas.a("star_back"));
        firstStar = new f(atlas.a("star1"));
        secondStar = new f(atlas.a("star2"));
        thirdStar = new f(atlas.a("star3"));
        scoreBack = new f(atlas.a("score_back"));
        // Given a last argument of 0 here; showAnimations attaches Effects.fadeIn to it after 0.7
        // s.
        scoreBack.b(1, 1, 1, 0);
        scoreDigits = new f(atlas.a("score_shuzi"));
        // Built without an image. It only draws GameScreen.score as text, offset by 30 and 25 from
        // n() and o(), and it draws the text before calling the superclass draw.
        scoreText = new f() {
            @Override
            public void a(a batch, float parentAlpha) {
                drawScore(GameScreen.score, n() + 30, o() + 25, batch);
                super.a(batch, parentAlpha);
            }
        };
        // Draws its image and then the count prefixed with x, for example x3, at n() + p() / 2 and
        // o() - 15; holyCount repeats this for holyValue.
        diamondCount = new f(atlas.a("diamond")) {
            @Override
            public void a(a batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                drawMultiplier(diamondValue, n() + p() / 2, o() - 15, batch);
            }
        };
        holyCount = new f(atlas.a("holy")) {
            @Override
            public void a(a batch, float parentAlpha) {
                super.a(batch, parentAlpha);
                drawMultiplier(holyValue, n() + p() / 2, o() - 15, batch);
            }
        };
        startButton = new f(atlas.a("start_btn"));
        startButton.d(startButton.p() / 2, startButton.q() / 2);
        closeButton = new f(Assets.createImage("imgs/others/settings/btn_close.png"));
        winBg = EffectFactory.create("imgs/screen/game/pe/pe_winbg", "imgs/screen/game/pe/pe_winbg0.jpg");
        // There is one spread animation per earned star, so all three arrays have starCount
        // entries.
        stars = new f[starCount];
        starFrames = new a_2[starCount];
        starDone = new boolean[starCount];
        // Every star uses the same region list, s, from the spread atlas. Each star captures its
        // index in a final local so its draw callback reads the right starFrames and starDone
        // entries.
        for (int i = 0; i < stars.length; i++) {
            starFrames[i] = spreadAtlas.d("s");
            final int index = i;
            stars[i] = new f() {
                // Each star keeps its own counter starting at 0, so stars revealed at different
                // times each play from their first frame.
                int frame = 0;

                @Override
                public void a(a batch, float parentAlpha) {
                    super.a(batch, parentAlpha);
                    if (!starDone[index]) {

                        starFrames[index].a(frame).b(n(), o());
                        starFrames[index].a(frame).a(batch);

                        // A frame advances only on every fifth frame. After the last frame
                        // starDone stops all drawing, so the spread plays exactly once.
                        if (ScreenConfig.frame % 5 == 0) {
                            frame++;
                            // With 10 regions, frame reaches 10 after about 50 counts of
                            // ScreenConfig.frame. starDone is set at that moment, so the next draw
                            // never indexes past the list.
                            if (frame >= starFrames[index].b) {
                                starDone[index] = true;
                            }
                        }
                    }
                }
            };
            // Each star starts with false here; in playStarEntrance, the effect runnables pass
            // true to the same method once the matching big star's enter delay ends.
            stars[i].a(false);
        }

        // If starCount is outside 1 to 3, animFrames stays null and resultAnim fails on its first
        // draw.
        if (starCount == 1)
            animFrames = blingAtlas.d("one");
        if (starCount == 2)
            animFrames = blingAtlas.d("two");
        if (starCount == 3)
            animFrames = blingAtlas.d("thr");

        resultAnim = new f() {
            @Override
            public void a(a batch, float parentAlpha) {
                super.a(batch, parentAlpha);

                // state 0 holds the current frame for 60 draws, state 1 plays the animation twice
                switch (animState) {
                case 0:
                    animState = 0;
                    // animFrame is not reset when entering state 0, but state 1 only returns here
                    // right after wrapping it to 0, so the hold always shows the first frame.
                    animFrames.a(animFrame).b(n(), o());
                    animFrames.a(animFrame).a(batch);
                    waitTimer++;
                    // loopCount is 0 whenever state 0 runs, because state 1 resets it before
                    // switching back. The wait therefore ends after exactly 60 draws.
                    if (waitTimer >= 60 && loopCount == 0) {
                        waitTimer = 0;
                        animState = 1;
                    }
                    break;
                case 1:
                    animFrames.a(animFrame).b(n(), o());
                    animFrames.a(animFrame).a(batch);
                    if (ScreenConfig.frame % 5 == 0) {
                        animFrame++;
                        // Wrapping to 0 keeps animFrame a valid index. With 8 regions, the second
                        // wrap makes loopCount 2, which meets the loopCount > 1 check below.
                        if (animFrame >= animFrames.b) {
                            animFrame = 0;
                            loopCount++;
                        }
                    }
                    if (loopCount > 1) {
                        loopCount = 0;
                        animState = 0;
                    }
                    break;
                default:
                    break;
                }
            }
        };

    }

    @Override
    public void layoutWidgets() {
        // The overlay itself uses half of background.p() and q() against the screen size; the
        // other widgets use fixed coordinates or positions rows.
        a(ScreenConfig.width / 2 - background.p() / 2, ScreenConfig.height / 2 - background.q() / 2);
        bgLight.a(ScreenConfig.width / 2 - bgLight.p() / 2, 229.0f);
        starBack.a(70, 404);
        firstStar.a(73, 413);
        secondStar.a(179, 437);
        thirdStar.a(306, 413);
        firstStar.h(2.5f);
        firstStar.d(firstStar.p() / 2, firstStar.q() / 2);
        secondStar.h(2.5f);
        secondStar.d(secondStar.p() / 2, secondStar.q() / 2);
        thirdStar.h(2.5f);
        thirdStar.d(thirdStar.p() / 2, thirdStar.q() / 2);
        scoreBack.a(ScreenConfig.width / 2 - scoreBack.p() / 2, 334);
        // These x values are 200 lower and 300 higher than the targets given to the delayed
        // actions in showAnimations: width / 2 - 25 - p() and width / 2 + 35, both at 355.
        scoreDigits.a(ScreenConfig.width / 2 - 25 - scoreDigits.p() - 200, 355);
        scoreText.a(ScreenConfig.width / 2 + 35 + 300, 355);
        diamondCount.a(156, 169);
        holyCount.a(249, 169);
        startButton.a(128, 17);
        closeButton.a(background.p() - closeButton.p(), background.q() - closeButton.q() * 3);
        winBg.a(ScreenConfig.width / 2, ScreenConfig.height / 2 - 143);
        for (int i = 0; i < stars.length; i++) {
            stars[i].a(positions[i][0], positions[i][1]);
        }
        resultAnim.a(70, 405);
    }

    @Override
    public void bindListeners() {
        startButton.a(new TapListener(startButton, false) {

            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer,
                    int button) {
                if (pointer > 0)
                    return false;
                Effects.scaleIn(startButton);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void onClick() {
                Effects.scaleOut(startButton);
                // levelWon is set only on this path; close and back leave it as it was.
                LevelState.levelWon = true;
                PauseScreen.gameActive = false;
                Achievements.get().play(15);
                GameState.reset();
                // For example, level index 9 with levelCount 10 gives 9 + 1 == 10, so no next
                // level is flagged; any other index sets hasNextLevel to true.
                if (GameData.level + 1 == GameData.levelCount)
                    LevelState.hasNextLevel = false;
                else
                    LevelState.hasNextLevel = true;
                LevelSession.active = false;
                GameContext.screens.open(Screens.LEVEL_MAP);
                WinScreen.this.a();
            }
        });
        closeButton.a(new TapListener(closeButton, false) {

            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer,
                    int button) {
                if (pointer > 0)
                    return false;
                Effects.scaleIn(closeButton);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void onClick() {
                // Same steps as start, except that levelWon and hasNextLevel are not touched.
                Effects.scaleOut(closeButton);
                PauseScreen.gameActive = false;
                Achievements.get().play(15);
                GameState.reset();
                LevelSession.active = false;
                GameContext.screens.open(Screens.LEVEL_MAP);
                WinScreen.this.a();
            }
        });
    }

    @Override
    public void showAnimations() {
        c(bgLight);
        c(background);
        c(winBg);
        c(starBack);
        for (int i = 0; i < stars.length; i++)
            c(stars[i]);
        playStarEntrance();
        c(scoreBack);
        c(scoreDigits);
        c(scoreText);
        c(diamondCount);
        c(holyCount);
        c(startButton);
        c(closeButton);
        bgLight.a(Effects.idleFloat(4));
        // Timings: scoreBack gets its fade after 0.7 s, both score parts get their 0.2 s position
        // action after 1.2 s, and resultAnim is passed to c only after 2.0 s, which starts the
        // bling loop late.
        scoreBack.a(com.badlogic.gdx.f.a.a.a.a(0.7f, Effects.fadeIn()));
        scoreDigits.a(com.badlogic.gdx.f.a.a.a.a(1.2f,
                com.badlogic.gdx.f.a.a.a.a(ScreenConfig.width / 2 - 25 - scoreDigits.p(), 355, 0.2f)));
        scoreText.a(com.badlogic.gdx.f.a.a.a.a(1.2f,
                com.badlogic.gdx.f.a.a.a.a(ScreenConfig.width / 2 + 35, 355, 0.2f)));
        startButton.a(Effects.pulse());
        a(com.badlogic.gdx.f.a.a.a.a(2.0f, com.badlogic.gdx.f.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                c(resultAnim);
            }
        })));

    }

    public void show() {
        c(background.p(), background.q());
        Effects.scaleIn(this);
    }

    @Override
    public boolean onBack() {
        // Same steps as the close button, without its scale-out; returns true to report the back
        // key as handled.
        PauseScreen.gameActive = false;
        Achievements.get().play(15);
        GameState.reset();
        LevelSession.active = false;
        GameContext.screens.open(Screens.LEVEL_MAP);
        a();
        return true;
    }

    /**
     * Adds one big star per earned star, 0.4 s apart. Each star's runnable reveals the
     * matching spread animation.
     */
    private void playStarEntrance() {
        // With one star, firstStar is passed to c at once; with starCount 0, no big star is added.
        // For two or three stars a sequence runs, so with three stars starThree comes 0.8 s after
        // starOne, followed by a final 1.0 step.
        if (starCount == 1) {
            c(firstStar);
        }
        if (starCount == 2) {
            com.badlogic.gdx.f.a.a.l starOne = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    c(firstStar);
                }
            });
            com.badlogic.gdx.f.a.a.l starTwo = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    c(secondStar);
                }
            });
            a(com.badlogic.gdx.f.a.a.a.a(starOne, com.badlogic.gdx.f.a.a.a.c(0.4f), starTwo));
        }
        if (starCount == 3) {
            com.badlogic.gdx.f.a.a.l starOne = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    c(firstStar);
                }
            });
            com.badlogic.gdx.f.a.a.l starTwo = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    c(secondStar);
                }
            });
            com.badlogic.gdx.f.a.a.l starThree = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                @Override
                public void run() {
                    c(thirdStar);
                }
            });
            a(com.badlogic.gdx.f.a.a.a.a(starOne, com.badlogic.gdx.f.a.a.a.c(0.4f), starTwo,
                    com.badlogic.gdx.f.a.a.a.c(0.4f), starThree, com.badlogic.gdx.f.a.a.a.c(1.0f)));
        }
        com.badlogic.gdx.f.a.a.l effectOne = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                stars[0].a(true);
            }
        });
        com.badlogic.gdx.f.a.a.l effectTwo = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                stars[1].a(true);
            }
        });
        com.badlogic.gdx.f.a.a.l effectThree = com.badlogic.gdx.f.a.a.a.a(new Runnable() {
            @Override
            public void run() {
                stars[2].a(true);
            }
        });
        // stars has only starCount entries. effectTwo and effectThree touch stars[1] and
        // stars[2], so they must only run for stars that playStarEntrance added.
        firstStar.a(com.badlogic.gdx.f.a.a.a.a(Effects.enterDelay(), effectOne));
        secondStar.a(com.badlogic.gdx.f.a.a.a.a(Effects.enterDelay(), effectTwo));
        thirdStar.a(com.badlogic.gdx.f.a.a.a.a(Effects.enterDelay(), effectThree));
    }

    public void drawScore(int score, float x, float y, a batch) {
        // The score is drawn as plain decimal text, centered on x in Text.scoreFont, with null in
        // place of a shadow font.
        Text.draw(score + "", x, y, Text.Align.center, -1, 2, true, Text.scoreFont, null, batch);
    }

    public void drawMultiplier(int count, float x, float y, a batch) {
        // Prefixes x to the count, so 3 reads x3, and passes Text.multiplierShadow where drawScore
        // passes null.
        Text.draw("x" + count, x, y, Text.Align.center, -1, 2, true, Text.multiplierFont, Text.multiplierShadow, batch);
    }
}
