/*
 * Static helpers that turn content-search data into display text, styled spans, locale codes and
 * UI actions. Content types move along two chains: toContentTypeCode turns a numeric type prefix
 * into a short code that getContentTypeLabel can label, and toContentTypeName turns the same
 * prefix into an upper-case name that getContentTypeDisplayName can label. The locale resolvers
 * and label lookups read the product id stored in AppPreferences, and getDefaultLocale is the
 * shared fallback for all of them. highlightEmphasis does its work through applySpanBetweenTags.
 * No mutable state is kept, so the methods can be called in any order.
 */
package com.valronor.cs.ck.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.data.search.entities.BaseContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.preferences.AppPreferences;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Holds only constants and static methods, so there is no instance state to set up before calling
 * anything.
 */
public final class ContentFormatter
{

    public final static CharSequence sentenceSeparator = ". ";

    public final static CharSequence commaSeparator = ", ";

    public final static CharSequence semicolonSeparator = "; ";

    /**
     * Bullet character followed by two spaces; the date and citation formatters below put it at
     * the start of their text.
     */
    public final static CharSequence bulletSeparator = "\u2022  ";

    public final static CharSequence breadcrumbSeparator = " " + "\u203a" + " ";

    /**
     * Same as breadcrumbSeparator but with an ellipsis segment between two arrows, for a path
     * whose middle levels are left out.
     */
    public final static CharSequence ellipsisBreadcrumbSeparator = " " + "\u203a" + " " + "\u2026" + " " + "\u203a" + " ";

    @SuppressWarnings("unused")
    public static void hideKeyboard(Activity activity)
    {
        // Closes the keyboard directly only when an EditText holds focus and is attached to a
        // window, because hideSoftInputFromWindow needs that window token.
        View focusedView = activity.getCurrentFocus();
        if (null != focusedView && null != focusedView.getWindowToken()
                && EditText.class.isAssignableFrom(focusedView.getClass()))
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        else
        {
            // With no usable focused field there is no token to pass, so the window's soft input
            // mode is set to always hidden instead; this only controls how the keyboard behaves
            // when the window next gains focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @SuppressWarnings("unused")
    public static boolean isCjkInputMethod(Context context)
    {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null subtype means no current subtype can be reported, so the method answers false.
        InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();

        if (ims == null)
        {
            return false;
        }

        // On Android N and later the BCP 47 language tag is read (for example "zh-Hant-TW"), and
        // on older releases the legacy locale string (for example "ja_JP"). Both forms begin with
        // the two-letter language code.
        String lang = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? ims.getLanguageTag() : ims.getLocale();

        if (TextUtils.isEmpty(lang))
        {
            return false;
        }

        // Keeps only the language part, so "zh-Hant-TW" becomes "zh" and the check is true; only
        // Chinese and Japanese count.
        lang = lang.substring(0, 2);

        return lang.equals("zh") || lang.equals("ja");
    }

    public static String getContentTypeLabel(Context context, String value)
    {
        String productId = AppPreferences.getInstance(context).getProductId();
        // Strips every double quote first, so a quoted filter value such as "\"IM\"" still matches
        // the "IM" case.
        String stripped = value.replaceAll("\"", "");
        // Keys are the short codes from toContentTypeCode plus study-type and time-range filter
        // values; "CO", "FC" and "ACO" share one label. An unknown key, such as "GT" from
        // toContentTypeCode, is returned as the quote-stripped text itself.
        switch (stripped)
        {
        case "IM":
            return context.getString(R.string.filter_content_type_images);
        case "MD":
            return context.getString(R.string.filter_content_type_medline_abstracts);
        case "CO":
        case "FC":
        case "ACO":
            return context.getString(R.string.filter_content_type_clinical_overview);
        case "BK":
            return context.getString(R.string.filter_content_type_books);
        case "JL":
            return context.getString(R.string.filter_content_type_journal_articles);
        case "PE":
            return context.getString(R.string.filter_content_type_patient_education);
        case "PC":
            return context.getString(R.string.filter_content_type_procedures_consult);
        case "VD":
            return context.getString(R.string.filter_content_type_videos);
        case "PG":
            return context.getString(R.string.filter_content_type_guidelines);
        case "DM":
            return context.getString(R.string.filter_content_type_drug_monographs);
        case "EM":
            return context.getString(R.string.filter_content_type_emc);
        case "NCU":
            return context.getString(R.string.filter_content_type_clinical_updates);
        case "NPGA":
            return context.getString(R.string.filter_content_type_practice_guidelines);
        case "NCM":
            return context.getString(R.string.filter_content_type_core_measures);
        case "NEBN":
            return context.getString(R.string.filter_content_type_mosbys_evidence_based_nursing_monograph);
        case "NCT":
            return context.getString(R.string.filter_content_type_labs);
        case "SystRev":
            return context.getString(R.string.filter_study_type_systematic_reviews);
        case "Meta":
            return context.getString(R.string.filter_study_type_meta_analysis);
        case "RCT":
            return context.getString(R.string.filter_study_type_randomized_control_trials);
        case "Narrative":
            return context.getString(R.string.filter_study_type_narrative_review);
        case "6M":
            return context.getString(R.string.filter_time_six_months);
        case "12M":
            return context.getString(R.string.filter_time_twelve_months);
        case "18M":
            return context.getString(R.string.filter_time_eighteen_months);
        case "24M":
            return context.getString(R.string.filter_time_two_years);
        case "36M":
            return context.getString(R.string.filter_time_three_years);
        case "60M":
            return context.getString(R.string.filter_time_five_years);
        case "EAB":
            return context.getString(R.string.filter_content_type_vitals);
        case "NSK":
            return context.getString(R.string.filter_content_type_elseviers_clinical_skills);
        case "NSC":
        case "NURSING_SCALES":
            return context.getString(R.string.filter_content_type_nursing_scales);
        case "CT":
            return context.getString(R.string.filter_content_type_clinical_trial);
        default:
            return stripped;
        }
    }

    public static void openInCustomTab(Activity activity, String url)
    {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The toolbar colour comes from the app's resources, so the custom tab matches the app's
        // colour.
        builder.setToolbarColor(activity.getResources().getColor(R.color.els_orange_on_white));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    public static void openContentLink(Context context, String contentId, String contentLink, String contentType,
            boolean fromSearch)
    {
        Intent contentIntent;
        String baseUrl = CookieUtils.getBaseUrl(context);
        // Links on the app's own base URL open inside ContentPlayerActivity with the content id,
        // type and search flag. Any other link is handed to the system through ACTION_VIEW.
        // contentLink must be non-null because startsWith is called on it.
        if (contentLink.startsWith(baseUrl))
        {
            contentIntent = ContentPlayerActivity.newSearchIntent(context, contentId, contentLink, contentType,
                    fromSearch);
        }
        else
        {
            contentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentLink));
        }

        context.startActivity(contentIntent);
    }

    public static void shareLink(Context context, String link)
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, link);
        share.setType("text/plain");
        // Wrapping the send intent in a chooser shows the app picker with the share-link title, so
        // the user picks a target each time.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.nativeshare_sharelink)));
    }

    public static String stripEmTags(String string)
    {
        // Removes only these exact lower-case tags; matching is literal and case-sensitive, unlike
        // the case-insensitive matching in applySpanBetweenTags.
        return string.replaceAll("<em>", "").replaceAll("</em>", "");
    }

    public static Spannable highlightEmphasis(Context context, String string)
    {
        // Null or empty input gives an empty Spannable, so callers never get null.
        if (string == null || string.length() <= 0)
        {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int highlightColor = ContextCompat.getColor(context, R.color.els_grey_4);
        String boldStartTag = "<em>";
        String boldEndTag = "</em>";
        Object highlightSpan = new BackgroundColorSpan(highlightColor);

        // First pass: each em pair is removed and its text gets a grey background. The builder's
        // current text is passed in, so the second pass sees the text with em tags already gone.
        applySpanBetweenTags(boldStartTag, boldEndTag, highlightSpan, spannableStringBuilder.toString(),
                spannableStringBuilder);

        String italicStartTag = "<i>";
        String italicEndTag = "</i>";
        Object italicSpan = new StyleSpan(Typeface.ITALIC);

        // Second pass over the updated builder: each i pair is removed and its text is set in
        // italics.
        applySpanBetweenTags(italicStartTag, italicEndTag, italicSpan, spannableStringBuilder.toString(),
                spannableStringBuilder);

        return spannableStringBuilder;
    }

    /**
     * Takes the first start tag and first end tag found in the text, deletes both from the
     * builder, and spans the text between them. It then removes those two tags from its own copy
     * of the text and searches again, so every later match index lines up with the builder. The
     * tags are compiled as regular expressions, so they must contain no regex metacharacters. The
     * loop ends as soon as either tag is not found.
     */
    private static SpannableStringBuilder applySpanBetweenTags(String startTag, String endTag, Object span,
            String text, SpannableStringBuilder spannableStringBuilder)
    {
        Pattern startPattern = Pattern.compile(startTag, Pattern.CASE_INSENSITIVE);
        Pattern endPattern = Pattern.compile(endTag, Pattern.CASE_INSENSITIVE);
        Matcher startMatcher = startPattern.matcher(text);
        Matcher endMatcher = endPattern.matcher(text);

        // find all occurrences of the start and end tags
        // spannableStringBuilder will be edited later on so text param will remain the same.
        while (startMatcher.find() && endMatcher.find())
        {
            // The start tag comes first in the text, so deleting it does not move its own indexes;
            // it does shift everything after it left by startTag.length.
            spannableStringBuilder.replace(startMatcher.start(), startMatcher.end(), "");
            // The end tag's indexes are shifted left by the deleted start tag's length. For
            // "a<em>bc</em>d" the start tag covers 1..5 and the end tag 7..12, and removing 3..8
            // after the first deletion leaves "abcd".
            spannableStringBuilder.replace(endMatcher.start() - startTag.length(),
                    endMatcher.end() - startTag.length(), "");

            // re-acquire match indexes with tags removed for correct highlighting
            spannableStringBuilder.setSpan(CharacterStyle.wrap((CharacterStyle) span), startMatcher.start(),
                    endMatcher.start() - startTag.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

            // re-instantiate string and matchers with the replaced tags:
            text = text.replaceFirst(startTag, "").replaceFirst(endTag, "");
            // New matchers are needed because the old ones still point into the text from before
            // the tags were removed.
            startMatcher = startPattern.matcher(text);
            endMatcher = endPattern.matcher(text);
        }
        return spannableStringBuilder;
    }

    public static String wrapBold(String string)
    {
        // Wraps the text in HTML bold tags; the content is inserted as is, without escaping.
        return "<b>" + string + "</b>";
    }

    public static void addSegmentButton(SegmentedGroup segmentedGroup, String segmentName, int id, boolean checked)
    {
        // Width and height match the parent, with weight 1, so all segments share the group's
        // width equally.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);

        RadioButton button = (RadioButton) LayoutInflater.from(segmentedGroup.getContext())
                .inflate(R.layout.radiobutton_segment, null);
        button.setText(segmentName);
        button.setLayoutParams(layoutParams);
        // The group tracks which button is checked by this id, so each segment in one group needs
        // its own id.
        button.setId(id);
        button.setChecked(checked);

        segmentedGroup.addView(button);
        // Called after addView so the group recomputes the segment backgrounds with the new button
        // included.
        segmentedGroup.updateBackground();
    }

    /**
     * Like String.trim, but Character.isSpaceChar also strips Unicode separators such as the
     * no-break space U+00A0, along with every char at or below ' '. Null input returns null, and a
     * string that needs no trimming is returned as the same instance.
     */
    public static String trimWhitespace(String original)
    {
        if (original == null)
        {
            return null;
        }
        int first;
        int originalLength = original.length();

        // trim whitespace at beginning:
        for (first = 0; first < original.length()
                && (original.charAt(first) <= ' ' || Character.isSpaceChar(original.charAt(first)))
                && ++first != originalLength; )
        {
            // first will be set to the index of the first non-whitespace char
        }

        // trim whitespace at end:
        int last;
        // Mirrors the first loop from the end. For "  ab " last ends at 4, so the substring is
        // 2..4, "ab". For "   " last falls to 0, which is below first, so the result is "".
        for (last = original.length();
             last > 0 && (original.charAt(last - 1) <= ' ' || Character.isSpaceChar(original.charAt(last - 1)))
                     && --last != 0; )
        {
            // last will be set to one past the index of the last non-whitespace char
        }

        String trimmed;

        // if last index is previous to the first then string was empty or just whitespace
        if (first > last)
        {
            trimmed = "";
        }
        else if (first > 0 || last < originalLength)
        {
            // otherwise trimmed is a substring
            trimmed = original.substring(first, last);
        }
        else
        {
            // or string was unchanged.
            trimmed = original;
        }
        return trimmed;
    }

    /**
     * Title-cases the first char and every char that follows a separator; the separators
     * themselves are copied unchanged. A null splitOn means whitespace separates words, so "hello
     * world-foo" becomes "Hello World-foo". With {'-'} the same input gives "Hello world-Foo". An
     * empty array has no separators, so only the first char is changed.
     */
    public static String capitalizeWords(String string, char[] splitOn)
    {
        if (string == null || string.length() == 0)
        {
            return string;
        }
        int len = string.length();
        StringBuilder sb = new StringBuilder(len);
        // Starts true, so the first char is always capitalized unless it is a separator itself.
        boolean capNext = true;

        int splitLen = splitOn != null ? splitOn.length : 0;
        Character ch;

        for (int i = 0; i < len; i += 1)
        {
            boolean doesContain = false;
            ch = string.charAt(i);

            if (splitOn != null)
            {
                for (int j = 0; j < splitLen; j += 1)
                {
                    if (ch == splitOn[j])
                    {
                        doesContain = true;
                        break;
                    }
                }
            }
            else
            {
                // use whitespace if no splitOn characters where given
                doesContain = Character.isWhitespace(ch);
            }

            if (doesContain)
            {
                capNext = true;
                sb.append(ch);
            }
            else if (capNext)
            {
                // Uses title case rather than upper case, which is different for a few Unicode
                // digraph chars.
                sb.append(Character.toTitleCase(ch));
                capNext = false;
            }
            else
            {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static String toTitleCase(String string)
    {
        return toTitleCaseWithDelimiters(string, null);
    }

    public static String toTitleCaseWithDelimiters(String string, char[] delimiters)
    {
        if (string == null || string.length() == 0)
        {
            return string;
        }
        // Lower-cases the whole string in the default locale first, so "HELLO WORLD" becomes
        // "Hello World", not an unchanged all-caps string.
        return capitalizeWords(string.toLowerCase(Locale.getDefault()), delimiters);
    }

    public static int dpToPx(Context context, float dp)
    {
        // Scales by the display density and then truncates through the int cast. At density 1.5,
        // 10dp gives 15px and 3dp gives 4.5, which truncates to 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static String formatDateInBrackets(List<String> dateList)
    {
        // show the first date of the list if it is present and positive
        if (CollectionUtils.isNotEmpty(dateList))
        {
            String dateString = dateList.get(0);
            if (dateString == null)
            {
                return "";
            }
            // The first entry is read as a number of epoch milliseconds held in a float. A text
            // that is not numeric throws NumberFormatException. A value of zero or less means no
            // date and gives "".
            float date = Float.parseFloat(dateString);
            if (date > 0)
            {
                // DateFormat.format accepts a Number and reads it as milliseconds; the output is
                // the default-locale medium date inside spaced brackets.
                return " [ " + SimpleDateFormat.getDateInstance().format(date) + " ] ";
            }
        }
        return "";
    }

    public static String formatDateWithSeparator(List<String> dateList)
    {
        // show the first date of the list if it is present and positive
        if (CollectionUtils.isNotEmpty(dateList))
        {
            String dateString = dateList.get(0);
            if (dateString == null)
            {
                return "";
            }
            // Same parsing as formatDateInBrackets; only the output shape differs, which is the
            // date followed by the sentence separator.
            float date = Float.parseFloat(dateString);
            if (date > 0)
            {
                return SimpleDateFormat.getDateInstance().format(date) + sentenceSeparator;
            }
        }
        return "";
    }

    public static String formatClinicalOverviewStatus(Context context, String firstReleased, String updated)
    {
        // The "updated" template is used only when updated is non-null and differs from
        // firstReleased; otherwise the "released" template is used. firstReleased must be
        // non-null, because equals is called on it before updated is checked.
        String clinicalOverviewTemplate = !firstReleased.equals(updated) && updated != null ?
                context.getString(R.string.clinical_overview_updated) :
                context.getString(R.string.clinical_overview_released);
        // The date shown is the update date when there is one, and otherwise the first-release
        // date. It is reformatted by formatDateString, which gives "" for text it cannot parse.
        String releaseUpdatedDate = updated != null ? updated : firstReleased;
        releaseUpdatedDate = formatDateString(releaseUpdatedDate);
        String clinicalOverviewStatus = String.format(clinicalOverviewTemplate, releaseUpdatedDate);
        return String.format("%s%s", bulletSeparator, clinicalOverviewStatus);
    }

    public static String formatPublishedDate(Context context, String dateString)
    {
        // Parsed as epoch milliseconds and formatted as a default-locale date inside the published
        // template, with the bullet separator in front.
        Double date = Double.parseDouble(dateString);
        DateFormat format = SimpleDateFormat.getDateInstance();
        String dateFormat = context.getString(R.string.citation_published);
        String datePubMed = format.format(date);
        return bulletSeparator + String.format(dateFormat, datePubMed);
    }

    public static String buildCitation(Context context, BaseContentItem item)
    {
        StringBuilder citationBuilder = new StringBuilder();

        // Published date
        if (item.publishDate > 0.0)
        {
            DateFormat format = SimpleDateFormat.getDateInstance();
            citationBuilder.append(bulletSeparator);
            citationBuilder.append(
                    String.format(context.getString(R.string.citation_published), format.format(item.publishDate)));
        }

        // Volume
        if (item.volume != null)
        {
            citationBuilder.append(String.format(context.getString(R.string.citation_volume), item.volume));
            // The separator after the volume depends on what comes next: a comma when an issue
            // follows, so the two read as one unit, and a full stop when there is no issue.
            if (item.issue != null)
            {
                citationBuilder.append(commaSeparator);
            }
            else
            {
                citationBuilder.append(sentenceSeparator);
            }
        }

        // Issue
        if (item.issue != null)
        {
            citationBuilder.append(String.format(context.getString(R.string.citation_issue), item.issue));
            citationBuilder.append(sentenceSeparator);
        }

        // Pages
        if (item.firstPage != null && item.lastPage != null)
        {
            citationBuilder.append(String.format(context.getString(R.string.citation_pages),
                    String.format("%s - %s", item.firstPage, item.lastPage)));
            citationBuilder.append(sentenceSeparator);
        }

        // Copyright
        if (item.copyrightYear != null)
        {
            citationBuilder.append(String.format(context.getString(R.string.copyright_symbol), item.copyrightYear));
            citationBuilder.append(sentenceSeparator);
        }

        return citationBuilder.toString();
    }

    public static String formatDateString(String dateString)
    {
        // Every recognised input comes out in the "MMM dd, yyyy" pattern in the default locale. A
        // null or unrecognised input gives "".
        DateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        // A string of digits only is read as epoch milliseconds.
        if (dateString != null && TextUtils.isDigitsOnly(dateString))
        {
            long time = Long.parseLong(dateString);
            return format.format(new Date(time));
        }
        if (dateString != null)
        {
            // The two patterns are tried in order, and the first one that parses wins. The first
            // expects an RFC 1123-style timestamp, the second an ISO year-month-day. Both use the
            // default locale, so day and month names must be in that locale's language to match.
            SimpleDateFormat[] parsers = {
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.getDefault()),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            };
            for (SimpleDateFormat parser : parsers)
            {
                try
                {
                    return format.format(parser.parse(dateString));
                }
                catch (ParseException e)
                {
                    // A failed parse only moves on to the next pattern, so "" is returned only
                    // after every pattern has failed.
                    continue;
                }
            }
        }
        return "";
    }

    public static String joinWithPipe(List<String> strings)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.size(); i++)
        {
            builder.append(strings.get(i));
            // The separator is added after every item except the last, so ["a", "b", "c"] gives "a
            // | b | c" and an empty list gives "".
            builder.append(i == strings.size() - 1 ? "" : " | ");
        }
        return builder.toString();
    }

    /**
     * Only "Book" and "Article" have localized labels; any other type is returned as given. type
     * must be non-null.
     */
    public static String getBestBetLabel(Context context, String type)
    {
        if (type.equals("Book"))
        {
            return context.getString(R.string.bestbet_book);
        }
        if (type.equals("Article"))
        {
            return context.getString(R.string.bestbet_journal);
        }
        return type;
    }

    /**
     * Maps the keyboard's locale string, such as "en_GB", to a locale code in a fixed set. The
     * language comes from the first two chars and the country from chars 3..5. Any exception
     * thrown here, for example substring(3, 5) on a three- or four-char value, is logged and the
     * product's default locale is returned instead.
     */
    public static String resolveInputLocale(Context context, @Nullable String currentInputLocale)
    {
        try
        {
            if (TextUtils.isEmpty(currentInputLocale) || currentInputLocale.length() < 2)
            {
                return getDefaultLocale(context);
            }

            String productId = AppPreferences.getInstance(context).getProductId();

            final String language = currentInputLocale.substring(0, 2);
            final String countryCode = (currentInputLocale.length() > 2) ? currentInputLocale.substring(3, 5) : "";

            // The French and Spanish products always use their own default locale, whatever the
            // keyboard language. This check comes after parsing, so a malformed value still ends
            // up at the catch block.
            if (productId.equals("CK_FR") || productId.equals("CK_ES"))
            {
                return getDefaultLocale(context);
            }

            String cameraOCRLanguage;
            switch (language)
            {
            case "en":
                // English becomes Australian when either the keyboard country or the product is
                // Australian. For example "en_GB" on CK_AU gives "en_AU", while "en_GB" on CK_US
                // gives "en_US".
                if (countryCode.equals("AU") || productId.equals("CK_AU") || productId
                        .equals("CK_AU_NURSING"))
                {
                    cameraOCRLanguage = "en_AU";
                }
                else
                {
                    cameraOCRLanguage = "en_US";
                }
                break;
            case "de":
                cameraOCRLanguage = "de_DE";
                break;
            case "ru":
                cameraOCRLanguage = "ru_RU";
                break;
            case "pt":
                cameraOCRLanguage = "pt_BR";
                break;
            case "jp":
                cameraOCRLanguage = "ja_JP";
                break;
            case "fa":
                cameraOCRLanguage = "fa_FA";
                break;
            case "zh":
                // Matches on the full input string, not only the country code. "zh_HK" gives
                // "zh_TW", and any other Chinese variant such as "zh_TW" falls to "en_US".
                switch (currentInputLocale)
                {
                case "zh_CN":
                case "zh_MO":
                case "zh_SG":
                    cameraOCRLanguage = "zh_CN";
                    break;
                case "zh_HK":
                    cameraOCRLanguage = "zh_TW";
                    break;
                default:
                    cameraOCRLanguage = "en_US";
                    break;
                }
                break;
            default:
                // Any other language falls back to the product's default from getDefaultLocale.
                cameraOCRLanguage = getDefaultLocale(context);
                break;
            }
            return cameraOCRLanguage;
        }
        catch (Exception e)
        {
            Timber.e(e);
            return getDefaultLocale(context);
        }
    }

    /**
     * Resolves an app locale into the same fixed set of codes as resolveInputLocale, but it also
     * maps "es" and "fr", and the product check comes first. It has no catch block, so the locale
     * must be either at most two chars or at least five chars long ("ll_CC").
     */
    public static String resolveLocale(Context context, @Nullable String currentLocale)
    {
        String productId = AppPreferences.getInstance(context).getProductId();
        if (productId.equals("CK_ES") || productId.equals("CK_FR"))
        {
            return getDefaultLocale(context);
        }

        if (TextUtils.isEmpty(currentLocale) || currentLocale.length() < 2)
        {
            // A missing or too-short locale is treated as US English and then passes through the
            // switch, which maps it to "en_US".
            currentLocale = "en_US";
        }

        final String language = currentLocale.substring(0, 2);
        final String countryCode = currentLocale.length() > 2 ? currentLocale.substring(3, 5) : "";

        String cameraOCRLanguage;
        switch (language)
        {
        case "de":
            cameraOCRLanguage = "de_DE";
            break;
        case "es":
            cameraOCRLanguage = "es_ES";
            break;
        case "fr":
            cameraOCRLanguage = "fr_FR";
            break;
        case "en":
            // Unlike the input-locale version, only the locale's own country makes this
            // Australian; the product id is not checked here.
            if (countryCode.equals("AU"))
            {
                cameraOCRLanguage = "en_AU";
            }
            else
            {
                cameraOCRLanguage = "en_US";
            }
            break;
        case "jp":
            cameraOCRLanguage = "ja_JP";
            break;
        case "pt":
            cameraOCRLanguage = "pt_BR";
            break;
        case "ru":
            cameraOCRLanguage = "ru_RU";
            break;
        case "zh":
            switch (currentLocale)
            {
            case "zh_CN":
            case "zh_SG":
            case "zh_MO":
                cameraOCRLanguage = "zh_CN";
                break;
            case "zh_HK":
                cameraOCRLanguage = "zh_TW";
                break;
            default:
                cameraOCRLanguage = "en_US";
                break;
            }
            break;
        case "fa":
            cameraOCRLanguage = "fa_FA";
            break;

        default:
            cameraOCRLanguage = getDefaultLocale(context);
            break;
        }

        return cameraOCRLanguage;
    }

    public static String toContentTypeCode(String contentType)
    {
        String intType = "";
        // Keeps only the digits before the first '-', so "21-xyz" becomes "21" and maps to "FC".
        // Input with no dash, or with a dash at index 0, gives the empty string, which matches no
        // case and is returned as "".
        if (contentType != null && contentType.length() > 0)
        {
            intType = contentType.substring(0, contentType.indexOf("-") > 0 ? contentType.indexOf("-") : 0);
        }

        String convertedContentType;
        switch (intType)
        {
        case "19":
            convertedContentType = "PC";
            break;
        case "5":
            convertedContentType = "PE";
            break;
        case "61":
            convertedContentType = "NPGA";
            break;
        case "63":
            convertedContentType = "NSK";
            break;
        case "64":
            convertedContentType = "NSC";
            break;
        case "59":
            convertedContentType = "NEBN";
            break;
        case "56":
            convertedContentType = "NCM";
            break;
        case "66":
        // Type numbers 22, 31, 32, 33, 65 and 66 all map to the guideline code "PG", and both 23
        // and 34 map to "VD". So this mapping cannot be reversed.
        case "65":
            convertedContentType = "PG";
            break;
        case "1":
            convertedContentType = "JL";
            break;
        case "21":
            convertedContentType = "FC";
            break;
        case "22":
            convertedContentType = "PG";
            break;
        case "23":
            convertedContentType = "VD";
            break;
        case "67":
            convertedContentType = "ACO";
            break;
        case "24":
            convertedContentType = "CT";
            break;
        case "2":
            convertedContentType = "MD";
            break;
        case "54":
            convertedContentType = "NCU";
            break;
        case "6":
            convertedContentType = "DM";
            break;
        case "50":
            convertedContentType = "EAB";
            break;
        case "51":
            convertedContentType = "EM";
            break;
        case "52":
            convertedContentType = "GT";
            break;
        case "33":
        case "32":
        case "31":
            convertedContentType = "PG";
            break;
        case "3":
            convertedContentType = "BK";
            break;
        case "53":
            convertedContentType = "NCT";
            break;
        case "34":
            convertedContentType = "VD";
            break;
        case "35":
            convertedContentType = "IM";
            break;

        default:
            // An unknown prefix passes through as its digits; getContentTypeLabel returns such
            // unmatched keys unchanged.
            convertedContentType = intType;
            break;
        }

        return convertedContentType;
    }

    public static String toContentTypeName(String contentType)
    {
        String intType = "";
        if (contentType != null && contentType.length() > 0)
        {
            // Uses the same prefix extraction as toContentTypeCode. The names produced here are
            // the keys that getContentTypeDisplayName expects.
            intType = contentType.substring(0, contentType.indexOf("-") > 0 ? contentType.indexOf("-") : 0);
        }

        String name;
        switch (intType)
        {
        case "19":
            name = "MEDICAL_PROCEDURE";
            break;
        case "5":
            name = "PATIENT_HANDOUT";
            break;
        case "61":
            name = "PRACTICE_GUIDELINES";
            break;
        case "63":
            name = "NURSING_SKILLS";
            break;
        case "64":
            name = "NURSING_SCALES";
            break;
        case "59":
            name = "EVIDENCE_BASED_NURSING_MONOGRAPH";
            break;
        case "56":
            name = "CORE_MEASURES";
            break;
        case "66":
            name = "HAS_GUIDELINES";
            break;
        case "65":
            name = "NICE_GUIDELINES";
            break;
        case "1":
            name = "JOURNAL";
            break;
        case "21":
            name = "MEDICAL_TOPIC";
            break;
        case "22":
            name = "EXTERNAL_GUIDELINE";
            break;
        case "23":
            name = "EXPERT_CONSULT";
            break;
        case "67":
            name = "CLINICAL_OVERVIEW";
            break;
        case "34":
            name = "VIDEO";
            break;
        case "24":
            name = "CLINICAL_TRIAL";
            break;
        case "2":
            name = "MEDLINE";
            break;
        case "54":
            name = "CLINICAL_UPDATES";
            break;
        case "6":
            name = "DRUG_MONOGRAPH";
            break;
        case "50":
            name = "E_ABSTRACTS";
            break;
        case "51":
            name = "EMC";
            break;
        case "33":
            name = "PRACTICE_GUIDE_EXPERT_COMMENTARY";
            break;
        case "32":
            name = "PRACTICE_GUIDE_SYNTHESIS";
            break;
        case "31":
            name = "PRACTICE_GUIDE_SUMMARY";
            break;
        case "52":
            name = "GUIDES_TECHNIQUES";
            break;
        case "53":
            name = "LABS";
            break;
        case "3":
            name = "BOOK";
            break;
        // "68" has a name here but no short code in toContentTypeCode, which returns it as "68".
        case "68":
            name = "CORE_PLANNING_GUIDE";
            break;
        case "35":
            name = "IMAGE";
            break;
        default:
            name = intType;
        }

        return name;
    }


    /**
     * Positions 0 to 13 follow the fixed section order of the drug monograph list; any other
     * position gives "".
     */
    public static String getDrugMonographSectionName(Context context, int itemPosition)
    {
        String sectionName;
        switch (itemPosition)
        {
        case 0:
            sectionName = context.getString(R.string.drug_monograph_monograph);
            break;
        case 1:
            sectionName = context.getString(R.string.drug_monograph_indications);
            break;
        case 2:
            sectionName = context.getString(R.string.drug_monograph_administration);
            break;
        case 3:
            sectionName = context.getString(R.string.drug_monograph_monitoring_parameters);
            break;
        case 4:
            sectionName = context.getString(R.string.drug_monograph_contraindications);
            break;
        case 5:
            sectionName = context.getString(R.string.drug_monograph_interactions);
            break;
        case 6:
            sectionName = context.getString(R.string.drug_monograph_adverse_reactions);
            break;
        case 7:
            sectionName = context.getString(R.string.drug_monograph_classifications);
            break;
        case 8:
            sectionName = context.getString(R.string.drug_monograph_precautions);
            break;
        case 9:
            sectionName = context.getString(R.string.drug_monograph_dosage);
            break;
        case 10:
            sectionName = context.getString(R.string.drug_monograph_counselling);
            break;
        case 11:
            sectionName = context.getString(R.string.drug_monograph_products);
            break;
        case 12:
            sectionName = context.getString(R.string.drug_monograph_mode_of_actions);
            break;
        case 13:
            sectionName = context.getString(R.string.drug_monograph_practice_points);
            break;
        default:
            sectionName = "";
            break;
        }
        return sectionName;
    }

    public static String getCurrentInputLocale(Context context)
    {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
        // When no keyboard subtype is available, the device's default locale string is used
        // instead, for example "en_US". The result then goes through resolveInputLocale, so it
        // always lands in the same fixed set of codes.
        String inputLocale = ims == null ? (Locale.getDefault() != null ?
                Locale.getDefault().toString() :
                null) : ims.getLocale();

        return resolveInputLocale(context, inputLocale);
    }

    public static String getDefaultLocale(Context context)
    {
        String defaultLocale;

        String productId = AppPreferences.getInstance(context).getProductId();
        // The stored product id picks the fallback locale. Any product not listed here, such as
        // CK_SOUTH_ASIA, gets "en_US".
        switch (productId)
        {
        case "CK_US":
            defaultLocale = "en_US";
            break;
        case "CK_US_NURSING":
            defaultLocale = "en_US";
            break;
        case "CK_AU":
            defaultLocale = "en_AU";
            break;
        case "CK_ES":
            defaultLocale = "es_ES";
            break;
        case "CK_FR":
            defaultLocale = "fr_FR";
            break;
        case "CK_JP":
            defaultLocale = "ja_JP";
            break;
        case "CK_AU_NURSING":
            defaultLocale = "en_AU";
            break;
        default:
            defaultLocale = "en_US";
            break;
        }
        return defaultLocale;
    }

    public static String getPhysicianAudienceLabel(Context context, String productId)
    {
        String label;
        // Returns null for a product id not in this list, so callers must handle a missing label.
        switch (productId)
        {
        case "CK_US":
            label = context.getString(R.string.global_physician);
            break;
        case "CK_AU":
            label = context.getString(R.string.au_physician);
            break;
        case "CK_AU_NURSING":
            label = context.getString(R.string.au_nursing);
            break;
        case "CK_JP":
            label = context.getString(R.string.jp_physician);
            break;
        case "CK_FR":
            label = context.getString(R.string.fr_physician);
            break;
        case "CK_ES":
            label = context.getString(R.string.es_physician);
            break;
        case "CK_US_NURSING":
            label = context.getString(R.string.global_nursing);
            break;
        case "CK_SOUTH_ASIA":
            label = context.getString(R.string.south_asia_physician);
            break;
        default:
            label = null;
            break;
        }
        return label;
    }

    public static int getScreenWidth(Context context)
    {
        // Width in pixels of the current display metrics, so it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getThemeDimension(Context context, int attribute)
    {
        TypedArray styledAttributes = null;
        try
        {
            // Resolves a single theme attribute. The index passed to getDimensionPixelSize is 0
            // because the requested array has only that one entry, and 0 is returned when the
            // theme does not define it.
            styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attribute});
            return styledAttributes.getDimensionPixelSize(0, 0);
        }
        finally
        {
            if (styledAttributes != null)
            {
                // Recycling in finally hands the TypedArray back to the system even if reading the
                // dimension throws.
                styledAttributes.recycle();
            }
        }
    }

    public static String getContentTypeDisplayName(Context context, String curContentType)
    {
        String theContentType;
        // Keys are the names from toContentTypeName. curContentType must be non-null, because a
        // switch on a null string throws.
        switch (curContentType)
        {
        case "MEDICAL_TOPIC":
            theContentType = context.getString(R.string.filter_content_type_clinical_overview);
            break;
        case "DRUG_MONOGRAPH":
            theContentType = context.getString(R.string.filter_content_type_drug_monographs);
            break;
        case "PATIENT_HANDOUT":
            theContentType = context.getString(R.string.filter_content_type_patient_education);
            break;
        case "BOOK":
            theContentType = context.getString(R.string.content_type_book);
            break;
        case "JOURNAL":
            theContentType = context.getString(R.string.filter_content_type_journal_articles);
            break;
        case "VIDEO":
            theContentType = context.getString(R.string.content_type_video);
            break;
        case "MEDICAL_PROCEDURE":
            theContentType = context.getString(R.string.filter_content_type_procedures_consult);
            break;
        case "EXTERNAL_GUIDELINE":
            theContentType = context.getString(R.string.content_type_external_guideline);
            break;
        case "EXPERT_CONSULT":
            theContentType = context.getString(R.string.content_type_expert_consult);
            break;
        case "CLINICAL_TRIAL":
            theContentType = context.getString(R.string.content_type_clinical_trial);
            break;
        case "PRACTICE_GUIDE_SUMMARY":
        case "PRACTICE_GUIDE_SYNTHESIS":
        case "PRACTICE_GUIDE_EXPERT_COMMENTARY":
            theContentType = context.getString(R.string.content_type_practice_guidelines);
            break;
        case "NURSING_SKILLS":
            theContentType = context.getString(R.string.content_type_nursing_skills);
            break;
        case "IMAGE":
            theContentType = context.getString(R.string.content_type_image);
            break;
        case "LABS":
            theContentType = context.getString(R.string.content_type_labs);
            break;
        case "CLINICAL_UPDATES":
            theContentType = context.getString(R.string.content_type_clinical_updates);
            break;
        case "CORE_MEASURES":
            theContentType = context.getString(R.string.content_type_core_measures);
            break;
        case "EVIDENCE_BASED_NURSING_MONOGRAPH":
            theContentType = context.getString(R.string.content_type_evidence_based_nursing_monograph);
            break;
        case "PRACTICE_GUIDELINES":
            theContentType = context.getString(R.string.content_type_practice_guidelines);
            break;
        case "NURSING_SCALES":
            theContentType = context.getString(R.string.content_type_nursing_scales);
            break;
        case "NICE_GUIDELINES":
            theContentType = context.getString(R.string.content_type_nice_guidelines);
            break;
        case "HAS_GUIDELINES":
            theContentType = context.getString(R.string.content_type_has_guidelines);
            break;
        case "EMC":
            theContentType = context.getString(R.string.content_type_emc);
            break;
        case "CLINICAL_OVERVIEW":
            theContentType = context.getString(R.string.content_type_clinical_overview);
            break;
        case "E_ABSTRACTS":
        case "GUIDES_TECHNIQUES":
        default:
            // Names with no localized string are title-cased from their upper-case form, so
            // "GUIDES_TECHNIQUES" becomes "Guides Techniques" and the unlisted
            // "CORE_PLANNING_GUIDE" becomes "Core Planning Guide".
            theContentType = toTitleCase(curContentType.replace('_', ' '));
            break;
        }
        return theContentType;
    }

}
