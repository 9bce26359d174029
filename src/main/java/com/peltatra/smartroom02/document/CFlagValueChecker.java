/*
 * Extends the flag conditions with variable conditions: CValueSet children inside
 * ValueSetForTrigger are collected. checkSituation passes only when the flags match, every value
 * condition holds, and no item is being dragged unless a condition itself tests variable 0.
 */
package com.peltatra.smartroom02.document;

import java.util.ArrayList;

public class CFlagValueChecker extends CFlagChecker {
    protected ArrayList<CValueSet> mArrayValueSet = new ArrayList<CValueSet>();
    protected ArrayList<CValueSet> mRefArrayValueSet = null;

    @Override
    public boolean onStartElement(String localname) {
        // Tags the parent class handles come first; the value tags below are handled only when it
        // returns false, and the returned result stays the parent's.
        boolean result = super.onStartElement(localname);
        if (!result) {
            if ("CValueSet".equals(localname)) {
                assert(mRefArrayValueSet != null);
                CValueSet valSet = new CValueSet();
                valSet.setRootAndParent(myRoot, this);
                // Goes into whichever list mRefArrayValueSet targets, so a subclass can redirect
                // it.
                mRefArrayValueSet.add(valSet);
                myRoot.setCurElement(valSet);
            }
            else if ("ValueSetForTrigger".equals(localname)) {
                // 比較対象のArrayにValueSetArrayをセット
                mRefArrayValueSet = mArrayValueSet;
            }
        }
        return result;
    }

    @Override
    public boolean getData(String text) {
        super.getData(text);
        // Always false, regardless of the parent's result.
        return false;
    }

    @Override
    public boolean onEndElement(String localname) {
        boolean result = super.onEndElement(localname);
        if (!result) {
            if ("ValueSetForTrigger".equals(localname)) {
                mRefArrayValueSet = null;
            }
        }
        return result;
    }

    @Override
    public boolean checkSituation() {
        boolean result= false;
        result = super.checkSituation();
        if (result) {
            boolean bItemCheck = false;
            for (int index=0; index<mArrayValueSet.size(); ++index) {
                CValueSet valset = mArrayValueSet.get(index);
                int indexVariable = valset.getVariable();
                assert (valset != null);
                // アイテムをドラッグ中かのチェックかどうかを特定
                if (indexVariable == 0) {
                    bItemCheck = true;
                }
                if (!valset.isRelationSatisfied()) {
                    result = false;
                    break;
                }
            }
            // アイテムドラッグ中かどうかでイベント判定するデータがない時にドラッグ中かを一律チェック
            if (!bItemCheck) {
                // Example: with conditions only on variable 3 and variable 0 at 5, the result is
                // false even if variable 3's condition holds; with variable 0 at 0 the result
                // stands.
                int indexUsingItem = CGameData.getValueOfVariable(0);
                if (indexUsingItem != 0) {
                    // アイテムをドラッグ中の場合、イベントトリガチェック不成立
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void debugObject() {
        super.debugObject();
        for (CValueSet valueSet : mArrayValueSet) {
            valueSet.debugObject();
        }
    }
}
