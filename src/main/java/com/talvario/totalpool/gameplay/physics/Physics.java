/*
 * Finds and resolves pool-ball contacts for one simulation sub-step, tests whether a ball can be
 * placed at a point, and previews a shot. calculateFirstCollision sweeps each moving ball from its
 * current state to its projected state. The checkCollision, checkFalling and checkPocketed
 * overloads turn hit fractions from the line/circle tests into times and keep the earliest in the
 * shared Collision. The resolve methods then change velocity and spin for the chosen contact.
 * Every method works through the static scratch vectors, so initialize must run first, and two
 * calls must never run at the same time.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Collision;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.challenge.Challenge;

public class Physics {
    /**
     * Scratch vectors for the relative velocity and spin at a contact, split into a normal part
     * (Perpendicular), a tangent part (Parallel) and a z part (Vertical). Their contents only mean
     * something inside the resolve call that last wrote them.
     */
    public static Vector3 closingVelocity;
    public static Vector3 closingVelocityPerpendicular;
    public static Vector3 closingVelocityParallel;
    public static Vector3 closingAngularVelocity;
    public static Vector3 closingAngularVelocityPerpendicular;
    public static Vector3 closingAngularVelocityParallel;
    public static Vector3 closingAngularVelocityVertical;
    /**
     * resolveBallBallCollision and the arc wrappers write these. The wrappers pass them into
     * resolveBallCushionCollision, where parameters with the same names shadow them.
     */
    public static Vector3 normalVector;
    public static Vector3 parallelVector;
    /**
     * Fixed +z axis, set in initialize and only ever used as a cross-product operand, so nothing
     * here changes it afterwards.
     */
    public static Vector3 verticalVector;
    /**
     * Impulse scratch: these deltas are added to the velocity (linear) and angular velocity
     * (angular) of the balls being resolved.
     */
    public static Vector3 linearImpulse;
    public static Vector3 linearImpulseParallel;
    public static Vector3 linearImpulsePerpendicular;
    public static Vector3 angularImpulse;
    public static Vector3 angularImpulseParallel;
    public static Vector3 angularImpulsePerpendicular;
    public static Vector3 angularImpulseVertical;
    /**
     * force is the tangential friction impulse between two balls, and requiredForce is its cap.
     * Both are rewritten on each ball-ball resolve.
     */
    public static Vector3 force;
    public static Vector3 requiredForce;
    /**
     * Throwaway ball that calculateProjectedBall uses to simulate a shot without touching the real
     * cue ball. It is built once in initialize.
     */
    public static PhysicsBall cueBall;
    
    /**
     * Must run before any other method, because every vector field and cueBall start null and the
     * first resolve or projection would throw NullPointerException. Calling it again replaces all
     * scratch objects.
     */
    public static void initialize() {
        closingVelocity = new Vector3();
        closingVelocityPerpendicular = new Vector3();
        closingVelocityParallel = new Vector3();
        closingAngularVelocity = new Vector3();
        closingAngularVelocityPerpendicular = new Vector3();
        closingAngularVelocityParallel = new Vector3();
        closingAngularVelocityVertical = new Vector3();
        normalVector = new Vector3();
        parallelVector = new Vector3();
        verticalVector = new Vector3(0.0, 0.0, 1.0);
        linearImpulse = new Vector3();
        linearImpulseParallel = new Vector3();
        linearImpulsePerpendicular = new Vector3();
        angularImpulse = new Vector3();
        angularImpulseParallel = new Vector3();
        angularImpulsePerpendicular = new Vector3();
        angularImpulseVertical = new Vector3();
        force = new Vector3();
        requiredForce = new Vector3();
        cueBall = new PhysicsBall(new Vector3(), 0);
    }
    
    /**
     * Applies one ball-ball contact in place. A normal impulse hands most of the approach speed
     * along the line of centres from ball1 to ball2. A capped friction impulse at the contact
     * changes both linear and spin velocities. The normal runs from ball1's centre to ball2's.
     */
    public static void resolveBallBallCollision(PhysicsBall collisionBall1, PhysicsBall collisionBall2, boolean isSound) {
        normalVector.set(collisionBall2.currentState.position);
        normalVector.sub(collisionBall1.currentState.position);
        normalVector.nor();
        
        // Relative surface velocity at the contact point: v1 - v2 + (w1 + w2) x n * R. The two
        // spins add because ball2 touches at -R n from its own centre, which flips the sign of its
        // w x r term.
        closingVelocity.set(collisionBall1.currentState.angularVelocity);
        closingVelocity.add(collisionBall2.currentState.angularVelocity);
        closingVelocity.crs(normalVector);
        closingVelocity.mul(Balls.radius);
        closingVelocity.add(collisionBall1.currentState.velocity);
        closingVelocity.sub(collisionBall2.currentState.velocity);
        // Normal part of the closing velocity. The spin term is perpendicular to n, so this equals
        // n times n·(v1 - v2). Its length is the impact speed used for sound and friction.
        closingVelocityPerpendicular.set(normalVector);
        closingVelocityPerpendicular.mul(normalVector.dot(closingVelocity));
        
        if(isSound) {
            AudioController.ballHit(collisionBall1.currentState.position, closingVelocityPerpendicular.len());
        }
        
        // Tangential slip at the contact; the friction below acts along it.
        closingVelocityParallel.set(closingVelocity);
        closingVelocityParallel.sub(closingVelocityPerpendicular);
        
        // Friction impulse has magnitude 0.03 times mass times the normal impact speed, directed
        // along the slip. For example, an impact speed of 2 gives 0.06 * mass.
        force.set(closingVelocityParallel);
        force.nor();
        force.mul(closingVelocityPerpendicular.len() * Balls.mass * 0.03);
        
        // Cap on friction: slip divided by inverse mass plus R² times inverse inertia, the impulse
        // scale that cancels the slip. Squared lengths are compared to avoid square roots. When
        // the cap is shorter, force takes the cap's size and direction.
        requiredForce.set(closingVelocityParallel);
        requiredForce.mul(1.0 / (Balls.inverseMass + Balls.radiusSquared * Balls.inverseInertiaTensor));
        if(requiredForce.len2() < force.len2()) {
            force.set(requiredForce);
        }
        
        // Equal and opposite linear friction change. z is zeroed so the contact never gives a ball
        // vertical velocity.
        linearImpulseParallel.set(force);
        linearImpulseParallel.mul(Balls.inverseMass);
        linearImpulseParallel.z = 0.0;
        collisionBall1.currentState.velocity.sub(linearImpulseParallel);
        collisionBall2.currentState.velocity.add(linearImpulseParallel);
        
        // Spin change from the friction torque n x force, scaled by -R times inverse inertia. It
        // is added to both balls because each ball's contact offset and force are both opposite to
        // the other's, so the two signs cancel and the torque is the same.
        angularImpulse.set(normalVector);
        angularImpulse.crs(force);
        angularImpulse.mul(- Balls.inverseInertiaTensor * Balls.radius);
        collisionBall1.currentState.angularVelocity.add(angularImpulse);
        collisionBall2.currentState.angularVelocity.add(angularImpulse);
        
        // Normal impulse: 97.5% of the normal closing velocity moves from ball1 to ball2. For
        // example, ball1 at 2 along n into a resting ball2 leaves ball1 at 0.05 and ball2 at 1.95
        // along n.
        linearImpulsePerpendicular.set(normalVector);
        linearImpulsePerpendicular.mul(normalVector.dot(closingVelocityPerpendicular));
        linearImpulsePerpendicular.mul(0.975);
        collisionBall1.currentState.velocity.sub(linearImpulsePerpendicular);
        collisionBall2.currentState.velocity.add(linearImpulsePerpendicular);
        
        // Both balls are marked moving (motion 2) so the next sweep tests them, and flagged as
        // moved.
        collisionBall1.currentState.motion = 2;
        collisionBall1.isMoved = true;
        collisionBall2.currentState.motion = 2;
        collisionBall2.isMoved = true;
    }
    
    /**
     * Applies a bounce off any cushion, given its unit normal and in-plane tangent. Velocity and
     * spin are split into normal, tangent and z parts. A ball not potted gets a restitution of
     * 0.65, a speed-dependent tangential loss and three spin corrections. A potted ball gets only
     * a restitution of 0.4 and a 20% tangential loss. Most weights grow with the normal impact
     * speed |vn|.
     */
    public static void resolveBallCushionCollision(PhysicsBall collisionBall, Vector3 normalVector, Vector3 parallelVector, boolean isSound) {
        closingVelocity.set(collisionBall.currentState.velocity);
        closingVelocityPerpendicular.set(normalVector);
        closingVelocityPerpendicular.mul(closingVelocity.dot(normalVector));
        closingVelocityParallel.set(parallelVector);
        closingVelocityParallel.mul(closingVelocity.dot(parallelVector));
        
        closingAngularVelocity.set(collisionBall.currentState.angularVelocity);
        closingAngularVelocityPerpendicular.set(normalVector);
        closingAngularVelocityPerpendicular.mul(closingAngularVelocity.dot(normalVector));
        closingAngularVelocityParallel.set(parallelVector);
        closingAngularVelocityParallel.mul(closingAngularVelocity.dot(parallelVector));
        // Only the z spin goes into the vertical part; the x and y spin enter through the two
        // projections above.
        closingAngularVelocityVertical.set(0.0, 0.0, collisionBall.currentState.angularVelocity.z);
        
        if(!collisionBall.currentState.isPotted) {
            linearImpulse.set(0.0, 0.0, 0.0);
            
            // Adding -1.65 vn reverses the normal velocity at 65% of its speed: vn' = vn - 1.65 vn
            // = -0.65 vn.
            linearImpulsePerpendicular.set(closingVelocityPerpendicular);
            linearImpulsePerpendicular.mul(-1.65);
            linearImpulse.add(linearImpulsePerpendicular);
            
            linearImpulseParallel.set(closingVelocityParallel);
            // The tangential loss factor runs from 0.34 at a grazing touch up to 0.74 once |vn|
            // reaches 10; the power of 1.0 leaves the value unchanged. For example, |vn| = 5 gives
            // 0.54, so 46% of the tangential speed is kept.
            linearImpulseParallel.mul(-0.34 - 0.4 * Math.pow(Math.min(1.0, closingVelocityPerpendicular.len() / 10.0), 1.0));
            linearImpulse.add(linearImpulseParallel);
            
            // Side spin (z spin clamped to ±200) throws the ball along the tangent by spin times
            // R. The weight rises from 0 to 0.5 as |vn| goes to 4. For example, z spin 100 with
            // |vn| 2 adds 100 R * 0.25.
            linearImpulseParallel.set(parallelVector);
            linearImpulseParallel.mul(Math.min(200.0, Math.max( - 200.0, closingAngularVelocityVertical.z)) * Balls.radius);
            linearImpulseParallel.mul(0.5 * Math.min(1.0, closingVelocityPerpendicular.len() / 4.0));
            linearImpulse.add(linearImpulseParallel);
            
            // Target for the tangent-axis spin: (vn x z) / R is the rolling spin for the reversed
            // normal velocity, taken at 0.7. The update closes 60% of the gap from the current
            // tangent-axis spin.
            angularImpulseParallel.set(closingVelocityPerpendicular);
            angularImpulseParallel.crs(verticalVector);
            angularImpulseParallel.mul(0.7 / Balls.radius);
            angularImpulseParallel.sub(closingAngularVelocityParallel);
            angularImpulseParallel.mul(0.6);
            
            // Spin about the normal axis is pulled toward the rolling spin (z x u p) / R, where u
            // is the new tangential speed (old tangential velocity plus the tangential part of
            // linearImpulse). At most half the gap is closed, reaching that 0.5 limit at |vn| =
            // 10.
            angularImpulsePerpendicular.set(parallelVector);
            angularImpulsePerpendicular.mul(closingVelocity.dot(parallelVector) + linearImpulse.dot(parallelVector));
            angularImpulsePerpendicular.mul(-1.0 / Balls.radius);
            angularImpulsePerpendicular.crs(verticalVector);
            angularImpulsePerpendicular.sub(closingAngularVelocityPerpendicular);
            angularImpulsePerpendicular.mul(Math.min(0.5, closingVelocityPerpendicular.len() / 20.0));
            
            // The same u gives a z-spin target of (n x u p) / R, which is vertical because p and n
            // both lie in the plane. The gap to the current z spin is closed fully at |vn| of 10
            // or more, and proportionally below that.
            angularImpulseVertical.set(parallelVector);
            angularImpulseVertical.mul(closingVelocity.dot(parallelVector) + linearImpulse.dot(parallelVector));
            angularImpulseVertical.mul(-1.0 / Balls.radius);
            angularImpulseVertical.crs(normalVector);
            angularImpulseVertical.sub(closingAngularVelocityVertical);
            angularImpulseVertical.mul(Math.min(1.0, closingVelocityPerpendicular.len() / 10.0));
            
            angularImpulse.set(0.0, 0.0, 0.0);
            angularImpulse.add(angularImpulseParallel);
            angularImpulse.add(angularImpulsePerpendicular);
            angularImpulse.add(angularImpulseVertical);
            
            // Sound is raised only for a ball still on the table, with the normal impact speed
            // passed along.
            if(isSound) {
                AudioController.cushionHit(collisionBall.currentState.position, closingVelocityPerpendicular.len());
            }
        } else {
            // Potted balls get stronger normal damping, no side-spin throw and no spin change.
            linearImpulse.set(0.0, 0.0, 0.0);
            
            linearImpulsePerpendicular.set(closingVelocityPerpendicular);
            linearImpulsePerpendicular.mul(-1.4);
            linearImpulse.add(linearImpulsePerpendicular);
            
            linearImpulseParallel.set(closingVelocityParallel);
            linearImpulseParallel.mul( - 0.2);
            linearImpulse.add(linearImpulseParallel);
            
            angularImpulse.set(0.0, 0.0, 0.0);
        }
        
        // Both branches end here, so a cushion hit always sets motion to 2, even for a potted
        // ball.
        collisionBall.currentState.velocity.add(linearImpulse);
        collisionBall.currentState.angularVelocity.add(angularImpulse);
        collisionBall.currentState.motion = 2;
    }
    
    /**
     * Line cushions carry their own normal and tangent, so no vectors are built here.
     */
    public static void resolveBallLineCushionCollision(PhysicsBall collisionBall, LineCushion lineCushion, boolean isSound) {
        resolveBallCushionCollision(collisionBall, lineCushion.normalVector, lineCushion.parallelVector, isSound);
    }
    
    /**
     * For an inner arc the ball is inside the arc's circle, so the normal points from the ball
     * toward the arc centre. The tangent is the normal turned 90° counter-clockwise in the table
     * plane.
     */
    public static void resolveBallInnerArcCushionCollision(PhysicsBall collisionBall, InnerArcCushion innerArcCushion, boolean isSound) {
        normalVector.set(innerArcCushion.position);
        normalVector.sub(collisionBall.currentState.position);
        normalVector.nor();
        parallelVector.set( - normalVector.y, normalVector.x, 0.0);
        
        resolveBallCushionCollision(collisionBall, normalVector, parallelVector, isSound);
    }
    
    /**
     * For an outer arc the ball is outside the circle, so the normal points from the arc centre to
     * the ball.
     */
    public static void resolveBallOuterArcCushionCollision(PhysicsBall collisionBall, OuterArcCushion outerArcCushion, boolean isSound) {
        normalVector.set(collisionBall.currentState.position);
        normalVector.sub(outerArcCushion.position);
        normalVector.nor();
        parallelVector.set( - normalVector.y, normalVector.x, 0.0);
        
        resolveBallCushionCollision(collisionBall, normalVector, parallelVector, isSound);
    }
    
    /**
     * Scratch hit fraction written by the check methods and calculateProjectedBall. It only ever
     * holds the last test's value.
     */
    public static double t;
    
    /**
     * Finds this sub-step's earliest ball-ball, cushion, pocket-entry or in-pocket event and
     * writes it to firstCollision. Star hits are tracked per star and never enter firstCollision.
     * Projected states must already be computed, because every check sweeps from currentState to
     * projectedState. If nothing is hit, type stays 0 and time equals remainingTimeStep.
     */
    public static void calculateFirstCollision(BallState ballState, Collision firstCollision, double remainingTimeStep) {
        firstCollision.type = 0;
        firstCollision.time = remainingTimeStep;
        
        // Each star's time starts at the step length, so a star whose time is still
        // remainingTimeStep was not reached this step.
        if(Stars.isActive) {
            for(PhysicsStar star : ballState.physicsStars) {
                star.time = firstCollision.time;
            }
        }
        
        // Potted balls skip the star and ball tests, but if still moving they still sweep cushions
        // and pockets below.
        for(PhysicsBall ball1 : ballState.physicsBalls) {
            if(!ball1.currentState.isPotted) {
                if(ball1.currentState.motion != 0 && Stars.isActive) {
                    for(PhysicsStar star : ballState.physicsStars) {
                        if(star.isCollected) {
                            continue;
                        }
                        // Colour matching. With tt 0, a star matches a ball of the same colour.
                        // Otherwise the star colour and the ball index must agree modulo 8, and a
                        // ball whose index is a multiple of 8 only matches a colour equal to its
                        // index. For example, ball 9 matches any colour ≡ 1 mod 8, such as 1 or 9,
                        // while ball 8 matches only 8.
                        if(Challenge.currentChallengeWorldData.tt == 0) {
                            if(Stars.stars[star.index].colour == Balls.balls[ball1.index].colour) {
                                checkCollision(ball1, star, remainingTimeStep);
                            }
                        } else {
                            if(Stars.stars[star.index].colour % 8 == ball1.index % 8 && (ball1.index % 8 > 0 || Stars.stars[star.index].colour == ball1.index)) {
                                checkCollision(ball1, star, remainingTimeStep);
                            }
                        }
                    }
                }
                
                // The ball1.index < ball2.index guard tests each pair once. The moving ball is
                // passed first, and two resting balls are skipped. The extent comparison is a
                // box-overlap reject before the exact test.
                for(PhysicsBall ball2 : ballState.physicsBalls) {
                    if(ball2.currentState.isPotted) {
                        continue;
                    }
                    if(ball1.index < ball2.index) {
                        if(ball1.currentState.motion != 0) {
                            if(ball1.leftExtent <= ball2.rightExtent && ball1.rightExtent >= ball2.leftExtent && ball1.bottomExtent <= ball2.topExtent && ball1.topExtent >= ball2.bottomExtent) {
                                checkCollision(ball1, ball2, firstCollision, remainingTimeStep);
                            }
                        } else {
                            if(ball2.currentState.motion != 0 && ball1.leftExtent <= ball2.rightExtent && ball1.rightExtent >= ball2.leftExtent && ball1.bottomExtent <= ball2.topExtent && ball1.topExtent >= ball2.bottomExtent) {
                                checkCollision(ball2, ball1, firstCollision, remainingTimeStep);
                            }
                        }
                    }
                }
            }
            
            // Region culling. isOnLeft and isOnRight mean the current and projected discs both lie
            // wholly on one side of x = 0, so the other half's cushions are skipped. Each isCull
            // flag means both discs stay inside that table edge, so the cushions along that edge
            // are skipped. For example, a ball moving from x = -0.5 to -0.4 with R = 0.03 is on
            // the left, so only west-side groups can be tested.
            if(ball1.currentState.motion != 0) {
                boolean isOnRight = false;
                boolean isOnLeft = false;
                boolean isCullRight = false;
                boolean isCullLeft = false;
                boolean isCullTop = false;
                boolean isCullBottom = false;
                
                if(ball1.currentState.position.x + Balls.radius < 0.0 && ball1.projectedState.position.x + Balls.radius < 0.0) {
                    isOnLeft = true;
                }
                if(ball1.currentState.position.x - Balls.radius > 0.0 && ball1.projectedState.position.x - Balls.radius > 0.0) {
                    isOnRight = true;
                }
                if(ball1.currentState.position.x + Balls.radius < Table.tablePlayWidthHalf && ball1.projectedState.position.x + Balls.radius < Table.tablePlayWidthHalf) {
                    isCullRight = true;
                }
                if(ball1.currentState.position.x - Balls.radius > - Table.tablePlayWidthHalf && ball1.projectedState.position.x - Balls.radius > - Table.tablePlayWidthHalf) {
                    isCullLeft = true;
                }
                if(ball1.currentState.position.y + Balls.radius < Table.tablePlayHeightHalf && ball1.projectedState.position.y + Balls.radius < Table.tablePlayHeightHalf) {
                    isCullTop = true;
                }
                if(ball1.currentState.position.y - Balls.radius > - Table.tablePlayHeightHalf && ball1.projectedState.position.y - Balls.radius > - Table.tablePlayHeightHalf) {
                    isCullBottom = true;
                }
                
                // East half: the corner groups also test their inner arc and pocket, and falling
                // is only tested for balls not yet potted.
                if(!isOnLeft) {
                    if(!isCullTop) {
                        for(LineCushion lineCushion : Table.lineCushionsNE) {
                            checkCollision(ball1, lineCushion, firstCollision, remainingTimeStep);
                        }
                        
                        for(OuterArcCushion outerArcCushion : Table.outerArcCushionsNE) {
                            checkCollision(ball1, outerArcCushion, firstCollision, remainingTimeStep);
                        }
                        
                        checkCollision(ball1, Table.innerArcCushions[0], firstCollision, remainingTimeStep);
                        
                        if(!ball1.currentState.isPotted) {
                            checkFalling(ball1, Table.pockets[0], firstCollision, remainingTimeStep);
                        }
                    }
                    
                    if(!isCullRight) {
                        for(LineCushion lineCushion : Table.lineCushionsE) {
                            checkCollision(ball1, lineCushion, firstCollision, remainingTimeStep);
                        }
                        
                        for(OuterArcCushion outerArcCushion : Table.outerArcCushionsE) {
                            checkCollision(ball1, outerArcCushion, firstCollision, remainingTimeStep);
                        }
                    }
                    
                    if(!isCullBottom) {
                        for(LineCushion lineCushion : Table.lineCushionsSE) {
                            checkCollision(ball1, lineCushion, firstCollision, remainingTimeStep);
                        }
                        
                        for(OuterArcCushion outerArcCushion : Table.outerArcCushionsSE) {
                            checkCollision(ball1, outerArcCushion, firstCollision, remainingTimeStep);
                        }
                        
                        checkCollision(ball1, Table.innerArcCushions[5], firstCollision, remainingTimeStep);
                        
                        if(!ball1.currentState.isPotted) {
                            checkFalling(ball1, Table.pockets[5], firstCollision, remainingTimeStep);
                        }
                    }
                }
                
                // West half, mirrored.
                if(!isOnRight) {
                    if(!isCullTop) {
                        for(LineCushion lineCushion : Table.lineCushionsNW) {
                            checkCollision(ball1, lineCushion, firstCollision, remainingTimeStep);
                        }
                        
                        for(OuterArcCushion outerArcCushion : Table.outerArcCushionsNW) {
                            checkCollision(ball1, outerArcCushion, firstCollision, remainingTimeStep);
                        }
                        
                        checkCollision(ball1, Table.innerArcCushions[2], firstCollision, remainingTimeStep);
                        
                        if(!ball1.currentState.isPotted) {
                            checkFalling(ball1, Table.pockets[2], firstCollision, remainingTimeStep);
                        }
                    }
                    
                    if(!isCullLeft) {
                        for(LineCushion lineCushion : Table.lineCushionsW) {
                            checkCollision(ball1, lineCushion, firstCollision, remainingTimeStep);
                        }
                        
                        for(OuterArcCushion outerArcCushion : Table.outerArcCushionsW) {
                            checkCollision(ball1, outerArcCushion, firstCollision, remainingTimeStep);
                        }
                    }
                    
                    if(!isCullBottom) {
                        for(LineCushion lineCushion : Table.lineCushionsSW) {
                            checkCollision(ball1, lineCushion, firstCollision, remainingTimeStep);
                        }
                        
                        for(OuterArcCushion outerArcCushion : Table.outerArcCushionsSW) {
                            checkCollision(ball1, outerArcCushion, firstCollision, remainingTimeStep);
                        }
                        
                        checkCollision(ball1, Table.innerArcCushions[3], firstCollision, remainingTimeStep);
                        
                        if(!ball1.currentState.isPotted) {
                            checkFalling(ball1, Table.pockets[3], firstCollision, remainingTimeStep);
                        }
                    }
                }
                
                // The middle pocket arcs are tested from either half, gated only by the top or
                // bottom edge.
                if(!isCullTop) {
                    checkCollision(ball1, Table.innerArcCushions[1], firstCollision, remainingTimeStep);
                    
                    if(!ball1.currentState.isPotted) {
                        checkFalling(ball1, Table.pockets[1], firstCollision, remainingTimeStep);
                    }
                }
                if(!isCullBottom) {
                    checkCollision(ball1, Table.innerArcCushions[4], firstCollision, remainingTimeStep);
                    
                    if(!ball1.currentState.isPotted) {
                        checkFalling(ball1, Table.pockets[4], firstCollision, remainingTimeStep);
                    }
                }
                
                // Potted balls are tested against every pocket for leaving its in-pocket circle.
                for(Pocket pocket : Table.pockets) {
                    if(ball1.currentState.isPotted) {
                        checkPocketed(ball1, pocket, firstCollision, remainingTimeStep);
                    }
                }
            }
        }
    }
    
    /**
     * Ball-ball sweep, where ball1 must be the moving ball. A resting ball2 is a fixed circle of
     * radius 2R. A moving ball2 is handled in its own frame by shifting ball1's end point back by
     * ball2's displacement. For example, a fraction of 0.3 with a step of 0.01 gives time 0.003,
     * kept only if earlier than the current best.
     */
    public static void checkCollision(PhysicsBall ball1, PhysicsBall ball2, Collision firstCollision, double remainingTimeStep) {
        t = 1.0;
        if(ball2.currentState.motion == 0) {
            t = lineCircleTest(ball1.currentState.position.x, ball1.currentState.position.y, ball1.projectedState.position.x, ball1.projectedState.position.y, ball2.currentState.position.x, ball2.currentState.position.y, Balls.radius + Balls.radius);
        } else {
            t = lineCircleTest(ball1.currentState.position.x, ball1.currentState.position.y, ( - ball2.projectedState.position.x + ball2.currentState.position.x) + ball1.projectedState.position.x, ( - ball2.projectedState.position.y + ball2.currentState.position.y) + ball1.projectedState.position.y, ball2.currentState.position.x, ball2.currentState.position.y, Balls.radius + Balls.radius);
        }
        if(t < 1.0) {
            t = t * remainingTimeStep;
            if(t < firstCollision.time) {
                firstCollision.ball1 = ball1;
                firstCollision.ball2 = ball2;
                firstCollision.time = t;
                firstCollision.type = 1;
            }
        }
    }
    
    /**
     * Star sweep with radius touchRadius + R. It records the earliest time on the star itself and
     * leaves firstCollision alone.
     */
    public static void checkCollision(PhysicsBall ball1, PhysicsStar star, double remainingTimeStep) {
        t = 1.0;
        t = lineCircleTest(ball1.currentState.position.x, ball1.currentState.position.y, ball1.projectedState.position.x, ball1.projectedState.position.y, star.position.x, star.position.y, Stars.touchRadius + Balls.radius);
        if(t < 1.0) {
            t = t * remainingTimeStep;
            if(t < star.time) {
                star.time = t;
            }
        }
    }
    
    /**
     * The cushion segment is shifted by R along its normal, so the centre path crossing it means
     * the rim touches. lineLineTest is one-sided, so only crossings in the orientation it accepts
     * count.
     */
    public static void checkCollision(PhysicsBall ball, LineCushion lineCushion, Collision firstCollision, double remainingTimeStep) {
        t = lineLineTest(ball.currentState.position.x, ball.currentState.position.y, ball.projectedState.position.x, ball.projectedState.position.y, lineCushion.position1.x + lineCushion.normalVector.x * Balls.radius, lineCushion.position1.y + lineCushion.normalVector.y * Balls.radius, lineCushion.position2.x + lineCushion.normalVector.x * Balls.radius, lineCushion.position2.y + lineCushion.normalVector.y * Balls.radius);
        if(t < 1.0) {
            t = t * remainingTimeStep;
            if(t < firstCollision.time) {
                firstCollision.ball1 = ball;
                firstCollision.lineCushion = lineCushion;
                firstCollision.time = t;
                firstCollision.type = 2;
            }
        }
    }
    
    /**
     * After a hit on the arc's full circle, the contact point at fraction t and its bearing from
     * the arc centre decide whether that part of the circle is a real cushion.
     */
    public static void checkCollision(PhysicsBall ball, OuterArcCushion outerArcCushion, Collision firstCollision, double remainingTimeStep) {
        t = lineCircleTest(ball.currentState.position.x, ball.currentState.position.y, ball.projectedState.position.x, ball.projectedState.position.y, outerArcCushion.position.x, outerArcCushion.position.y, Balls.radius + outerArcCushion.radius);
        if(t < 1.0) {
            // atan2 gives the bearing in radians, in (-π, π]; isInArc judges the span.
            double bearing = Math.atan2(t * ball.projectedState.position.y + (1.0 - t) * ball.currentState.position.y - outerArcCushion.position.y, t * ball.projectedState.position.x + (1.0 - t) * ball.currentState.position.x - outerArcCushion.position.x);
            
            if(outerArcCushion.isInArc(bearing)) {
                t = t * remainingTimeStep;
                if(t < firstCollision.time) {
                    firstCollision.ball1 = ball;
                    firstCollision.outerArcCushion = outerArcCushion;
                    firstCollision.time = t;
                    firstCollision.type = 3;
                }
            }
        }
    }
    
    /**
     * Inner arcs are circles the ball is inside, so lineCircleInsideTest finds where the centre
     * path leaves the circle of radius - R. This overload also clears ball2 and lineCushion.
     */
    public static void checkCollision(PhysicsBall ball, InnerArcCushion innerArcCushion, Collision firstCollision, double remainingTimeStep) {
        t = lineCircleInsideTest(ball.currentState.position.x, ball.currentState.position.y, ball.projectedState.position.x, ball.projectedState.position.y, innerArcCushion.position.x, innerArcCushion.position.y, innerArcCushion.radius - Balls.radius);
        if(t < 1.0) {
            double bearing = Math.atan2(t * ball.projectedState.position.y + (1.0 - t) * ball.currentState.position.y - innerArcCushion.position.y, t * ball.projectedState.position.x + (1.0 - t) * ball.currentState.position.x - innerArcCushion.position.x);
            
            if(innerArcCushion.isInArc(bearing)) {
                t = t * remainingTimeStep;
                if(t < firstCollision.time) {
                    firstCollision.ball1 = ball;
                    firstCollision.ball2 = null;
                    firstCollision.lineCushion = null;
                    firstCollision.innerArcCushion = innerArcCushion;
                    firstCollision.time = t;
                    firstCollision.type = 4;
                }
            }
        }
    }
    
    /**
     * Falling starts where the centre path enters the circle of innerRadius - R, the point where
     * the whole disc lies within the pocket's inner radius.
     */
    public static void checkFalling(PhysicsBall ball, Pocket circlePocket, Collision firstCollision, double remainingTimeStep) {
        t = lineCircleTest(ball.currentState.position.x, ball.currentState.position.y, ball.projectedState.position.x, ball.projectedState.position.y, circlePocket.position.x, circlePocket.position.y, circlePocket.innerRadius - Balls.radius);
        if(t < 1.0) {
            t = t * remainingTimeStep;
            if(t < firstCollision.time) {
                firstCollision.ball1 = ball;
                firstCollision.circlePocket = circlePocket;
                firstCollision.time = t;
                firstCollision.type = 5;
            }
        }
    }
    
    /**
     * For a potted ball, the event is its centre path leaving the circle of innerRadius + R, the
     * disc moving wholly out past the inner radius.
     */
    public static void checkPocketed(PhysicsBall ball, Pocket circlePocket, Collision firstCollision, double remainingTimeStep) {
        t = lineCircleInsideTest(ball.currentState.position.x, ball.currentState.position.y, ball.projectedState.position.x, ball.projectedState.position.y, circlePocket.position.x, circlePocket.position.y, circlePocket.innerRadius + Balls.radius);
        if(t < 1.0) {
            t = t * remainingTimeStep;
            if(t < firstCollision.time) {
                firstCollision.ball1 = ball;
                firstCollision.circlePocket = circlePocket;
                firstCollision.time = t;
                firstCollision.type = 6;
            }
        }
    }
    
    /**
     * Returns true when ball i cannot be placed at position. That is the case when isInBaulk is
     * set and x lies right of -baulkOffset, or when the centre is more than R past a table edge.
     * It is also the case when the ball touches a cushion or a pocket's outer circle, or overlaps
     * another unpotted ball. Only x and y of position are used.
     */
    public static boolean intersectionTest(BallState ballState, int i, Vector3 position, boolean isInBaulk) {
        if(position.x > - Table.baulkOffset && isInBaulk) {
            return true;
        } else if(position.x > Table.tablePlayWidthHalf + Balls.radius) {
            return true;
        } else if(position.x < - Table.tablePlayWidthHalf - Balls.radius) {
            return true;
        } else if(position.y > Table.tablePlayHeightHalf + Balls.radius) {
            return true;
        } else if(position.y < - Table.tablePlayHeightHalf - Balls.radius) {
            return true;
        }
        
        // Same region culling as the sweep, applied to one point.
        boolean isOnRight = false;
        boolean isOnLeft = false;
        boolean isCullRight = false;
        boolean isCullLeft = false;
        boolean isCullTop = false;
        boolean isCullBottom = false;
        
        if(position.x + Balls.radius < 0.0) {
            isOnLeft = true;
        }
        if(position.x - Balls.radius > 0.0) {
            isOnRight = true;
        }
        if(position.x + Balls.radius < Table.tablePlayWidthHalf) {
            isCullRight = true;
        }
        if(position.x - Balls.radius > - Table.tablePlayWidthHalf) {
            isCullLeft = true;
        }
        if(position.y + Balls.radius < Table.tablePlayHeightHalf) {
            isCullTop = true;
        }
        if(position.y - Balls.radius > - Table.tablePlayHeightHalf) {
            isCullBottom = true;
        }
        
        if(!isOnLeft) {
            if(!isCullTop) {
                for(LineCushion lineCushion : Table.lineCushionsNE) {
                    if(checkIntersecting(position, lineCushion)) {
                        return true;
                    }
                }
                
                for(OuterArcCushion outerArcCushion : Table.outerArcCushionsNE) {
                    if(checkIntersecting(position, outerArcCushion)) {
                        return true;
                    }
                }
                
                if(checkIntersecting(position, Table.pockets[2])) {
                    return true;
                }
            }
            
            if(!isCullRight) {
                for(LineCushion lineCushion : Table.lineCushionsE) {
                    if(checkIntersecting(position, lineCushion)) {
                        return true;
                    }
                }
                
                for(OuterArcCushion outerArcCushion : Table.outerArcCushionsE) {
                    if(checkIntersecting(position, outerArcCushion)) {
                        return true;
                    }
                }
            }
            
            if(!isCullBottom) {
                for(LineCushion lineCushion : Table.lineCushionsSE) {
                    if(checkIntersecting(position, lineCushion)) {
                        return true;
                    }
                }
                
                for(OuterArcCushion outerArcCushion : Table.outerArcCushionsSE) {
                    if(checkIntersecting(position, outerArcCushion)) {
                        return true;
                    }
                }
                
                if(checkIntersecting(position, Table.pockets[1])) {
                    return true;
                }
            }
        }
        
        if(!isOnRight) {
            if(!isCullTop) {
                for(LineCushion lineCushion : Table.lineCushionsNW) {
                    if(checkIntersecting(position, lineCushion)) {
                        return true;
                    }
                }
                
                for(OuterArcCushion outerArcCushion : Table.outerArcCushionsNW) {
                    if(checkIntersecting(position, outerArcCushion)) {
                        return true;
                    }
                }
                
                if(checkIntersecting(position, Table.pockets[4])) {
                    return true;
                }
            }
            
            if(!isCullLeft) {
                for(LineCushion lineCushion : Table.lineCushionsW) {
                    if(checkIntersecting(position, lineCushion)) {
                        return true;
                    }
                }
                
                for(OuterArcCushion outerArcCushion : Table.outerArcCushionsW) {
                    if(checkIntersecting(position, outerArcCushion)) {
                        return true;
                    }
                }
            }
            
            if(!isCullBottom) {
                for(LineCushion lineCushion : Table.lineCushionsSW) {
                    if(checkIntersecting(position, lineCushion)) {
                        return true;
                    }
                }
                
                for(OuterArcCushion outerArcCushion : Table.outerArcCushionsSW) {
                    if(checkIntersecting(position, outerArcCushion)) {
                        return true;
                    }
                }
                
                if(checkIntersecting(position, Table.pockets[5])) {
                    return true;
                }
            }
        }
        
        if(!isCullTop) {
            if(checkIntersecting(position, Table.pockets[3])) {
                return true;
            }
        }
        
        if(!isCullBottom) {
            if(checkIntersecting(position, Table.pockets[0])) {
                return true;
            }
        }
        
        // Indices 0 to 15 are read, so physicsBalls needs at least 16 entries. Overlap means
        // centre distance below 2R, compared squared against 4R². Ball i and potted balls are
        // ignored.
        for(int j = 0; j < 16; j++) {
            if(j == i) {
                continue;
            }
            
            if(ballState.physicsBalls[j].currentState.isPotted) {
                continue;
            }
            
            if(ballState.physicsBalls[j].currentState.position.dst2(position.x, position.y, 0.0) < 4.0 * Balls.radiusSquared) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * A point is in the pocket when its centre is inside outerRadius; the ball radius is not
     * added.
     */
    public static boolean checkIntersecting(Vector3 position, Pocket pocket) {
        if(pocket.position.dst2(position.x, position.y, 0.0) < pocket.outerRadius * pocket.outerRadius) {
            return true;
        }
        return false;
    }
    
    /**
     * The centre must be inside the arc's circle grown by R and on the arc's span by bearing.
     */
    public static boolean checkIntersecting(Vector3 position, OuterArcCushion outerArcCushion) {
        if(outerArcCushion.position.dst2(position.x, position.y, 0.0) < (outerArcCushion.radius + Balls.radius) * (outerArcCushion.radius + Balls.radius)) {
            double bearing = Math.atan2(position.y - outerArcCushion.position.y, position.x - outerArcCushion.position.x);
            if(outerArcCushion.isInArc(bearing)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The cushion segment is swept against a circle of radius R around the point. It counts when
     * the segment's first crossing lies on it, or when it starts inside and heads toward the
     * point.
     */
    public static boolean checkIntersecting(Vector3 position, LineCushion lineCushion) {
        if(lineCircleTest(lineCushion.position1.x, lineCushion.position1.y, lineCushion.position2.x, lineCushion.position2.y, position.x, position.y, Balls.radius) < 1.0) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the fraction along p1→p2 where a point first enters the circle, or 1.0 if there is
     * no entry in [0,1). It solves |f + t d|² = r², with f = p1 - centre and d = p2 - p1. For
     * example, (0,0)→(10,0) with centre (5,0) and r = 1 gives a = 100, b = -100, c = 24, roots 0.4
     * and 0.6, and returns 0.4.
     */
    public static double lineCircleTest(double linePosition1X, double linePosition1Y, double linePosition2X, double linePosition2Y, double circlePositionX, double circlePositionY, double circleRadius) {
        double t = 1.0;
        
        double dx = linePosition2X - linePosition1X;
        double dy = linePosition2Y - linePosition1Y;
        double fx = linePosition1X - circlePositionX;
        double fy = linePosition1Y - circlePositionY;
        
        double a = (dx * dx + dy * dy);
        double b = (2.0 * (dx * fx + dy * fy));
        double c = (fx * fx + fy * fy - circleRadius * circleRadius);
        
        // A negative discriminant means the line misses the circle.
        double d = b * b - 4.0 * a * c;
        if(d < 0.0) {
            // no intersection
            return t;
        }
        
        d = Math.sqrt(d);
        // When a > 0, t2 is the entry root and t1 the exit root. A zero-length segment makes a
        // zero and both roots NaN, so every comparison fails and 1.0 comes back.
        double t1 = ( - b + d) / (2.0 * a);
        double t2 = ( - b - d) / (2.0 * a);
        if(t2 >= 0 && t2 < 1.0) {
            t = t2;
        } else if(t2 < 0 && t1 + t2 > 0.0) {
            t = 0.0;
        }
        
        return t;
    }
    
    /**
     * Counterpart of lineCircleTest for a point inside the circle: it returns the exit fraction t1
     * when that lies in [0,1), else 1.0. For example, (0,0)→(10,0) with centre at the origin and r
     * = 5 gives a = 100, b = 0, c = -25 and t1 = 0.5.
     */
    public static double lineCircleInsideTest(double linePosition1X, double linePosition1Y, double linePosition2X, double linePosition2Y, double circlePositionX, double circlePositionY, double circleRadius) {
        double t = 1.0;
        
        double dx = linePosition2X - linePosition1X;
        double dy = linePosition2Y - linePosition1Y;
        double fx = linePosition1X - circlePositionX;
        double fy = linePosition1Y - circlePositionY;
        
        double a = (dx * dx + dy * dy);
        double b = (2.0 * (dx * fx + dy * fy));
        double c = (fx * fx + fy * fy - circleRadius * circleRadius);
        
        double d = b * b - 4.0 * a * c;
        if(d < 0.0) {
            // no intersection
            return t;
        }
        
        d = Math.sqrt(d);
        double t1 = ( - b + d) / (2.0 * a);
        double t2 = ( - b - d) / (2.0 * a);
        if(t1 >= 0 && t1 < 1.0) {
            t = t1;
        } else if(t1 < 0 && t1 + t2 > 0.0) {
            t = 0.0;
        }
        
        return t;
    }
    
    public static double lineLineTest(double line1Position1X, double line1Position1Y, double line1Position2X, double line1Position2Y, double line2Position1X, double line2Position1Y, double line2Position2X, double line2Position2Y) {
        double t = 1.0;
        
        if(line1Position1X < line1Position2X) {
            if(line2Position1X < line1Position1X && line2Position2X < line1Position1X) {
                return t;
            } else if(line2Position1X > line1Position2X && line2Position2X > line1Position2X) {
                return t;
            }
        } else {
            if(line2Position1X < line1Position2X && line2Position2X < line1Position2X) {
                return t;
            } else if(line2Position1X > line1Position1X && line2Position2X > line1Position1X) {
                return t;
            }
        }
        
        if(line1Position1Y < line1Position2Y) {
            if(line2Position1Y < line1Position1Y && line2Position2Y < line1Position1Y) {
                return t;
            } else if(line2Position1Y > line1Position2Y && line2Position2Y > line1Position2Y) {
                return t;
            }
        } else {
            if(line2Position1Y < line1Position2Y && line2Position2Y < line1Position2Y) {
                return t;
            } else if(line2Position1Y > line1Position1Y && line2Position2Y > line1Position1Y) {
                return t;
            }
        }
        
        double d = (line2Position2Y - line2Position1Y) * (line1Position2X - line1Position1X) - (line2Position2X - line2Position1X) * (line1Position2Y - line1Position1Y);
        double n_a = (line2Position2X - line2Position1X) * (line1Position1Y - line2Position1Y) - (line2Position2Y - line2Position1Y) * (line1Position1X - line2Position1X);
        double n_b = (line1Position2X - line1Position1X) * (line1Position1Y - line2Position1Y) - (line1Position2Y - line1Position1Y) * (line1Position1X - line2Position1X);
        
        // Parallel lines (d = 0) and crossings with dir1 x dir2 < 0 are rejected, so only one
        // orientation counts. For example, path (0,0)→(2,0) against (1,-1)→(1,1) gives d = 4 and
        // ua = ub = 0.5. The reversed segment (1,1)→(1,-1) gives d = -4 and returns 1.0.
        if(d <= 0.0) {
            return t;
        }
        
        double ua = n_a / d;
        double ub = n_b / d;
        
        // Both parameters must lie within the closed segments, so touching an end point counts.
        if(ua >= 0.0 && ua <= 1.0 && ub >= 0.0 && ub <= 1.0) {
            t = ua;
        }
        
        return t;
    }
    
    /**
     * Previews a shot. It simulates the cue ball alone, with initialVelocity and no spin, until it
     * stops or leaves the view, and stores that point in projectedFinalPosition. It then finds the
     * first ball or cushion on the straight line from the real cue ball to that point and stores
     * the hit point in projectedCollisionPosition. It returns the nearest object ball's index on
     * that line, or 0 if none. A cushion hit shortens the line but does not change the returned
     * index.
     */
    public static int calculateProjectedBall(Vector3 projectedFinalPosition, Vector3 projectedCollisionPosition, PhysicsBall[] balls, Vector3 initialVelocity, Vector3 initialAngularVelocity) {
        // Works on the scratch cueBall so balls[0] does not move; balls[0] must be the cue ball.
        cueBall.set(balls[0]);
        cueBall.currentState.velocity.set(initialVelocity);
        cueBall.currentState.angularVelocity.set(0.0, 0.0, 0.0);
        // A zero velocity leaves the copied motion value as it was.
        if(!initialVelocity.isZero()) {
            cueBall.currentState.motion = 2;
        }
        // Steps at twice the game time step, with no collisions, while the ball moves and its
        // centre stays within half the display size plus R on both axes.
        while(cueBall.currentState.motion != 0 && cueBall.currentState.position.x < Display.gameWidthReal / 2.0f + Balls.radius && cueBall.currentState.position.x > - Display.gameWidthReal / 2.0f - Balls.radius && cueBall.currentState.position.y < Display.gameHeightReal / 2.0f + Balls.radius && cueBall.currentState.position.y > - Display.gameHeightReal / 2.0f - Balls.radius) {
            cueBall.calculateProjectedState(Game.timeStep * 2.0);
            cueBall.currentState.set(cueBall.projectedState);
        }
        projectedFinalPosition.set(cueBall.currentState.position.x, cueBall.currentState.position.y, 0.0);
        
        t = 1.0;
        int ballCollidingWith = 0;
        // Object balls (unpotted, index > 0) are tested as 2R circles. Only a strictly smaller
        // fraction replaces the best, so a tie keeps the earlier ball.
        for(PhysicsBall ball : balls) {
            if(!ball.currentState.isPotted && ball.index > 0) {
                double temp = lineCircleTest(balls[0].currentState.position.x, balls[0].currentState.position.y, cueBall.currentState.position.x, cueBall.currentState.position.y, ball.currentState.position.x, ball.currentState.position.y, Balls.radius + Balls.radius);
                if(temp < t) {
                    t = temp;
                    ballCollidingWith = ball.index;
                }
            }
        }
        
        // The cushion tests match the sweep's: shifted line segments, inner arcs by the exit test,
        // and outer arcs by the entry test, with each arc filtered by bearing.
        for(LineCushion lineCushion : Table.lineCushions) {
            t = Math.min(t, lineLineTest(balls[0].currentState.position.x, balls[0].currentState.position.y, cueBall.currentState.position.x, cueBall.currentState.position.y, lineCushion.position1.x + lineCushion.normalVector.x * Balls.radius, lineCushion.position1.y + lineCushion.normalVector.y * Balls.radius, lineCushion.position2.x + lineCushion.normalVector.x * Balls.radius, lineCushion.position2.y + lineCushion.normalVector.y * Balls.radius));
        }
        
        for(InnerArcCushion innerArcCushion : Table.innerArcCushions) {
            double temp = lineCircleInsideTest(balls[0].currentState.position.x, balls[0].currentState.position.y, cueBall.currentState.position.x, cueBall.currentState.position.y, innerArcCushion.position.x, innerArcCushion.position.y, innerArcCushion.radius - Balls.radius);
            if(temp < 1.0) {
                double bearing = Math.atan2(temp * cueBall.currentState.position.y + (1.0 - temp) * balls[0].currentState.position.y - innerArcCushion.position.y, temp * cueBall.currentState.position.x + (1.0 - temp) * balls[0].currentState.position.x - innerArcCushion.position.x);
                if(innerArcCushion.isInArc(bearing)) {
                    t = Math.min(t, temp);
                }
            }
        }
        
        for(OuterArcCushion outerArcCushion : Table.outerArcCushions) {
            double temp = lineCircleTest(balls[0].currentState.position.x, balls[0].currentState.position.y, cueBall.currentState.position.x, cueBall.currentState.position.y, outerArcCushion.position.x, outerArcCushion.position.y, Balls.radius + outerArcCushion.radius);
            if(temp < 1.0) {
                double bearing = Math.atan2(temp * cueBall.currentState.position.y + (1.0 - temp) * balls[0].currentState.position.y - outerArcCushion.position.y, temp * cueBall.currentState.position.x + (1.0 - temp) * balls[0].currentState.position.x - outerArcCushion.position.x);
                if(outerArcCushion.isInArc(bearing)) {
                    t = Math.min(t, temp);
                }
            }
        }
        
        // The hit point lies on the start-to-end line at the smallest fraction; t = 1 puts it at
        // the final position.
        projectedCollisionPosition.set(t * projectedFinalPosition.x + (1.0 - t) * balls[0].currentState.position.x, t * projectedFinalPosition.y + (1.0 - t) * balls[0].currentState.position.y, 0.0);
        return ballCollidingWith;
    }
}
