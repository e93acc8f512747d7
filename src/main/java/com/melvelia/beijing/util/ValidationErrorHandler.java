/*
 * Abstract Saripaar validation listener that reports every failure on the view it belongs to;
 * subclasses still supply the success callback.
 */
package com.melvelia.beijing.util;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

public abstract class ValidationErrorHandler implements Validator.ValidationListener {
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for(ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(view.getContext());

            // EditText fields show the collated message inline as an error, while any other view
            // gets a long toast, one per error.
            if(view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
