/*
 * Divides a total word count among four groups in proportion to fixed weights 36, 26, 18 and 20.
 * Subclasses read preferences in readSettings, which the constructor calls, and pass the total and
 * four proportions (0 or 1 each) to computeSizes. The sizes are then read through the getters.
 */
package com.solrivo.android.main.dictionary;

import android.content.Context;

public abstract class SizeCalculator
{
    protected int firstSize,secondSize,thirdSize,fourthSize;
    /**
     * Sizes are zeroed first, then readSettings runs; any size it does not compute stays 0.
     */
    public SizeCalculator(Context context)
    {
        this.firstSize =0;
        this.secondSize=0;
        this.thirdSize =0;
        this.fourthSize =0;
        readSettings(context);
    }
    protected abstract void readSettings(Context context);

    /**
     * Each of the first three groups gets ceil(total * weight / sum of enabled weights). Rounding
     * up can overshoot the total. Example: total 20 with A and B on gives 12 and 9, a sum of 21,
     * and the trim loop cuts secondSize to 8.
     */
    protected final void computeSizes(int totalPropertyWords, int proportionA,int proportionB,int proportionC, int proportionD)
    {
        double totalScore=(proportionB*26.0+proportionA*36.0 +proportionC*18.0 +proportionD*20.0);
        double firstScore = proportionA*36.0;
        double secondScore = proportionB*26.0;
        double thirdScore = proportionC*18.0;
        try
        {
            // Dividing doubles by zero does not throw: with every proportion 0, 0/0 gives NaN and
            // the int cast turns it into 0.
            firstSize = (int)(Math.ceil(totalPropertyWords*(firstScore/totalScore)));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            secondSize = (int)(Math.ceil(totalPropertyWords*(secondScore/totalScore)));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            thirdSize = (int)(Math.ceil(totalPropertyWords*(thirdScore/totalScore)));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // order is important here
        try
        {
            // Must run after the other three sizes are set. When proportionD is 1 it takes the
            // exact remainder, so the sum equals the total and the trim loop does not run; when it
            // is 0 the result is 0.
            fourthSize = (totalPropertyWords-firstSize-thirdSize - secondSize)*proportionD;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // sometimes the sum can be more, so we gotta subtract accordingly
        while(((firstSize+secondSize+thirdSize+ fourthSize)>(totalPropertyWords)))
        {
            // Excess is removed one word at a time, from the fourth group first and the first
            // group last.
            if(fourthSize>0)
            {
                fourthSize-=1;
            }
            else if(thirdSize>0)
            {
                thirdSize-=1;
            }
            else if(secondSize>0)
            {
                secondSize-=1;
            }
            else if(firstSize>0)
            {
                firstSize-=1;
            }
        }
    }
    public final int getFirstSize() { return this.firstSize; }
    public final int getSecondSize() {  return this.secondSize; }
    public final int getThirdSize() {  return this.thirdSize; }
    public final int getFourthSize() { return this.fourthSize; }
    public final int getTotalSize() { return thirdSize + fourthSize + firstSize + secondSize; }
}
