/*
 * Holds analysis arrays for the 16 balls, indexed by ball number, plus ball-and-pocket arrays
 * sized 16 by 6, which Ruleset.returnStateValue reads for visibility and pottability. The
 * constructor allocates every array once, and reset clears them in place without reallocating.
 */
package com.talvario.totalpool.gameplay.match;

public class TableState {

    public double[] ballExtentLower,ballExtentUpper;
    public boolean[] isBallVisible;
    public double[] ballVisibleLower,ballVisibleUpper;
    public double[][] ballPocketLower,ballPocketUpper;
    public double[][] ballPocketPotLower,ballPocketPotUpper;
    public double[][] ballPocketPottability;
    public double[][] ballPocketPottabilityCurrent;
    public double[][] ballPocketMinBallSpeed;
    public double[][] ballPocketMinCueSpeed;

    public TableState() {
        ballExtentLower=new double[16];
        ballExtentUpper=new double[16];
        isBallVisible=new boolean[16];
        ballVisibleLower=new double[16];
        ballVisibleUpper=new double[16];
        ballPocketLower=new double[16][6];
        ballPocketUpper=new double[16][6];
        ballPocketPotLower=new double[16][6];
        ballPocketPotUpper=new double[16][6];
        ballPocketPottability=new double[16][6];
        ballPocketPottabilityCurrent=new double[16][6];
        ballPocketMinBallSpeed=new double[16][6];
        ballPocketMinCueSpeed=new double[16][6];
    }

    public void reset(){
        int i,j;
        for (i=0;i<16;i++) {
            ballExtentLower[i]=0;
            ballExtentUpper[i]=0;
            isBallVisible[i]=false;
            ballVisibleLower[i]=0;
            ballVisibleUpper[i]=0;
            for (j=0;j<6;j++) {
                ballPocketLower[i][j]=0;
                ballPocketUpper[i][j]=0;
                ballPocketPotLower[i][j]=0;
                ballPocketPotUpper[i][j]=0;
                // Pottability entries reset to -1 while everything else goes to 0.
                // returnStateValue's maximum over pockets starts from 0, so a -1 entry never
                // raises a ball's best value there.
                ballPocketPottability[i][j]=-1;
                ballPocketPottabilityCurrent[i][j]=-1;
                ballPocketMinBallSpeed[i][j]=0;
                ballPocketMinCueSpeed[i][j]=0;
            }
        }
    }
}
