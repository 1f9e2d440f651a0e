package com.valvozo.app.utils.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Glide loader of GroupImageModel: loads up to four faces and tiles them into one PNG (2x2, or 1/2/3 cells). */
public class GroupImageLoaders {
    private static final int SIZE = 120;
    private static final int GAP = 2;

    public static class GroupImageLoaderFactory implements ModelLoaderFactory<GroupImageModel, InputStream> {
        private final Context context;

        public GroupImageLoaderFactory(Context context) {
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<GroupImageModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new GroupImageLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    static class GroupImageLoader implements ModelLoader<GroupImageModel, InputStream> {
        private final Context context;

        GroupImageLoader(Context context) {
            this.context = context;
        }

        @Nullable
        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GroupImageModel model, int width, int height, @NonNull Options options) {
            return new LoadData<>(new ObjectKey(model.toString()), new GroupFetcher(context, model));
        }

        @Override
        public boolean handles(@NonNull GroupImageModel model) {
            return true;
        }
    }

    static class GroupFetcher implements DataFetcher<InputStream> {
        private final Context context;
        private final GroupImageModel model;
        private volatile boolean cancelled;

        GroupFetcher(Context context, GroupImageModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                String[] urls = model.getUrls();
                int count = Math.min(4, urls.length);
                int columns = count <= 1 ? 1 : 2;
                int rows = count <= 2 ? 1 : 2;
                int cell = (SIZE - GAP * (columns + 1)) / columns;
                Bitmap out = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                canvas.drawColor(Color.rgb(0xDD, 0xDD, 0xDD));
                int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
                for (int i = 0; i < count && !cancelled; i++) {
                    int row = i / columns;
                    int inRow = row == rows - 1 ? count - row * columns : columns;
                    int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2 + (i % columns) * (cell + GAP);
                    Rect rect = new Rect(left, top + row * (cell + GAP), left + cell, top + row * (cell + GAP) + cell);
                    Bitmap face = load(urls[i], cell);
                    if (face != null) {
                        canvas.drawBitmap(face, null, rect, null);
                    } else if (model.getPlaceholder() != null) {
                        Drawable placeholder = model.getPlaceholder().getConstantState() != null
                                ? model.getPlaceholder().getConstantState().newDrawable().mutate() : model.getPlaceholder();
                        placeholder.setBounds(rect);
                        placeholder.draw(canvas);
                    }
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                out.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                callback.onDataReady(new ByteArrayInputStream(bytes.toByteArray()));
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        private Bitmap load(String url, int size) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            try {
                return Glide.with(context).asBitmap().load(url).submit(size, size).get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
